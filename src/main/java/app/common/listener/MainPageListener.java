package app.common.listener;

public interface MainPageListener {
    /**
     * Paired callbacks for when the main page is shown and hidden.
     */
    void onMainPageShown();
   void onMainPageHidden();
}
