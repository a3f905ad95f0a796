// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: a view it
// shows over the game.
package com.ruixue.openapi;

public interface IRXView {
  void show();

  void dismiss();
}
