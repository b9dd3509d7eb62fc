/*
 * Holds the Tencent SDK object created with the QQ app id, behind a lazily created shared QqSdk;
 * getTencent and isQqInstalled use the Context given when that instance was built.
 */
package app.share;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class QqSdk {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID"; // QQ互联平台申请的AppID

    public static QqSdk instance = null;

    public Context context;

    private Tencent tencent;


    public QqSdk(Context context) {
        this.context = context;
        initTencent();
    }

    /**
     * Not synchronized; once set, later calls ignore their context argument and return the first
     * instance.
     */
    public static QqSdk getInstance(Context context) {
        if (instance == null) {
            instance = new QqSdk(context);
        }
        return instance;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public void initTencent() {
        tencent = Tencent.createInstance(QQ_APP_ID, context);
    }



    public boolean isQqInstalled() {
        return tencent.isQQInstalled(context);
    }


}
