package app.common.listener;

public interface MainPageListener {
    /**
     * Paired callbacks for when a download ends and starts; the screen hides and shows its loading dialog.
     */
    void onDownloadFinished();
   void onDownloadStarted();
}
