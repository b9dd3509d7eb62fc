/*
 * Runs the launch screen. It keeps any file URI from a VIEW intent, makes sure the protocol and
 * privacy terms are accepted, asks for storage and phone-state permissions, then moves to the main
 * screen. initView reads acceptance from the stored "agreeProtocolAndPrivacy" flag. Whenever
 * hadRead is true at onStart, agree runs again. On grant, on failure, and after the confirm dialog
 * on denial, the flow reaches gotoHomeMainActivity. That method resets transfer states in the file
 * database on an io thread, waits half a second on the main thread and starts HomeMainActivity
 * with the kept URI.
 */
package com.ls.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import app.base.BaseActivity;
import app.file.db.FileDatabase;
import app.home.boot.GetPermissionClosure;
import app.sdk.XMSdk;
import app.util.MmkvUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import permission.aspect.PermissionAspect;

import permission.aspect.NeedPermission;
import permission.aspect.PermissionRequest;
import permission.aspect.PermissionResult;

import ui.dialog.ConfirmDialog;
import ui.dialog.ProtocolDialog;

/**
 * 启动页
 */
@Keep
public class HomeBootActivity extends BaseActivity implements ProtocolDialog.AgreeListener {

    private ProtocolDialog protocolDialog;
    private boolean hadRead;
    private Uri mUri;
    /**
     * Only intents with this action and a data URI are kept; the action is compared ignoring case.
     */
    private final String ACTION = "android.intent.action.VIEW";

    @Override
    public void onStart() {
        // Each return to the foreground with hadRead set repeats agree, so the permission step and
        // the move to the main screen can run again.
        super.onStart();
        if (hadRead)
            agree();
    }

    public void showProtocolDialog(boolean checked) {
        protocolDialog = ProtocolDialog.newInstance(checked);
        protocolDialog.setAgreeListener(this);
        protocolDialog.showDialog(getSupportFragmentManager());
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        //接受外部文件打开
        Intent intent = getIntent();
        if (ACTION.equalsIgnoreCase(intent.getAction()) &&
                intent.getData() != null) {
            // Other launches leave mUri null, and openMainActivity then adds no "uri" extra.
            mUri = intent.getData();
        }
    }

    @Override
    public void initContentView() {
    }

    @Override
    public void initView() {
        hadRead = MmkvUtils.getBoolean("agreeProtocolAndPrivacy", false);
        if (!hadRead) {
            // The agreement box starts unticked; the dialog cannot be dismissed until the user agrees.
            showProtocolDialog(false);
        }
    }

    @Override
    public void agree() {
        // In step with the stored flag, so later starts of this screen go on with the permission step.
        hadRead = true;
        getPermission();
    }

    @NeedPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"})
    public void getPermission() {
        // Woven by hand as the aspect would: the body runs through the permission aspect.
        JoinPoint joinPoint = Factory.makeJP(getPermissionJoinPoint, this, this);
        try {
            // The annotation is read back by reflection from this method, so the aspect sees the
            // three permissions declared above. A NoSuchMethodException, possible only if the name
            // here stops matching the method, is rethrown as unchecked.
            NeedPermission annotation = HomeBootActivity.class.getDeclaredMethod("getPermission")
                    .getAnnotation(NeedPermission.class);
            PermissionAspect.getInstance().checkPermission(
                    new GetPermissionClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), annotation);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Static join-point data describing getPermission. makeJP builds each call's join point from
     * it.
     */
    private static final Factory factory = new Factory("HomeBootActivity.java", HomeBootActivity.class);
    private static final JoinPoint.StaticPart getPermissionJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "getPermission", "com.ls.home.activity.HomeBootActivity", "", "", "", "void"), 88);

    /**
     * Holds getPermission's own work: it tells XMSdk the permissions were granted, then moves to
     * the main screen.
     */
    public static final void getPermission_aroundBody0(HomeBootActivity activity, JoinPoint joinPoint) {
        XMSdk.onPermissionGranted();
        activity.gotoHomeMainActivity();
    }

    @PermissionRequest
    public void deny() {
        // The confirm dialog's callback continues the boot, so this path also ends at the main
        // screen.
        ConfirmDialog.show(getSupportFragmentManager(), this::continueBoot);
    }

    private void continueBoot() {
        gotoHomeMainActivity();
    }

    @PermissionResult
    public void failed() {
        // Also ends at the main screen, like the other permission outcomes.
        gotoHomeMainActivity();
    }

    private void gotoHomeMainActivity() {
        // The database reset runs off the main thread. The emitted 1 only signals that the reset
        // is done, and the 500 ms delay is posted on the main looper after it.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            FileDatabase.getDatabase().fileDao().resetTransferStatus();
            emitter.onNext(1);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> new Handler(Looper.getMainLooper())
                        .postDelayed(this::openMainActivity, 500));
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, HomeMainActivity.class);
        if (mUri != null) {
            intent.putExtra("uri", mUri);
        }
        startActivity(intent);
        // Finishing removes the launch screen, so pressing back on the main screen does not return
        // here.
        finish();
    }
}
