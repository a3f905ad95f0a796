// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: the one-key
// login view's model.
package com.ruixue.openapi;

public class RXLoginUIModel extends LoginUIConfig {
}
