/*
 * Integer ids naming bindable properties. setVariable and onFieldChange compare against them, so
 * each must stay distinct.
 */
package app.config3;

public class BindingIds {
  public static final int textContent = 0;

  public static final int loggedIn = 1;

  public static final int yybVisible = 2;

  public static final int hintText = 3;

  public static final int viewModel = 4;

  public static final int titleText = 5;

  public static final int iconRes = 6;

  public static final int visible = 7;
}
