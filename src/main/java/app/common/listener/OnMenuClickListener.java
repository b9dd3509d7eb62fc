/*
 * Callback that receives an int action type when a menu entry is chosen.
 */
package app.common.listener;

public interface OnMenuClickListener {

    void onActionSelected(@ActionType int type);
}
