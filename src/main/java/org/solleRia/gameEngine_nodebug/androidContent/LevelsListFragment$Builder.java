package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * build delegates to newFragment, which returns the concrete LevelsListFragment type.
 */
public class LevelsListFragment$Builder extends BarbaFragment$BaseFragmentBuilder {
  @Override
  public BarbaFragment build() {
    return newFragment();
  }

  public LevelsListFragment newFragment() {
    return new LevelsListFragment();
  }
}
