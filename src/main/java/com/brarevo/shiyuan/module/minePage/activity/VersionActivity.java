/*
 * Runs the version screen: it shows the installed version name, opens two protocol pages in
 * WebAppActivity from text links, and checks for updates on request. Tapping the update button
 * shows a progress dialog and calls getVersion, which asks AppApi for the version list and
 * compares the server value with the installed version code. If the user confirms the update, the
 * download URL goes to showDownloadProgressDialog. That method runs VersionDownloadTask, which
 * streams the APK to external storage on a background thread, reports percent progress to a dialog
 * and then launches the package installer. VersionActivity_ViewBinding fills the view fields and
 * attaches the click handlers.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.VersionEntity;
import com.brarevo.shiyuan.entity.reqlist.VersionListEntity;
import com.brarevo.shiyuan.module.webPage.WebAppActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.TitleUtil;

public class VersionActivity extends FastTitleActivity implements INavigationBar {

    /**
     * In this class bottom_bt is only used in setNavigationBar, where it is handed to the
     * navigation helper.
     */
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    @BindView(R.id.stv_version_name)
    public SuperTextView stvVersionName;
    @BindView(R.id.stv_version_copyright)
    public SuperTextView stvVersionCopyright;
    @BindView(R.id.stv_ys_protocol)
    public SuperTextView stvYsProtocol;
    @BindView(R.id.stv_fw_protocol)
    public SuperTextView stvFwProtocol;
    @BindView(R.id.bt_version_update)
    public Button btVersionUpdate;
    /**
     * tvService and tvYinsi are underlined in initView, and the binding routes their clicks to
     * onClick rather than onViewClicked.
     */
    @BindView(R.id.tv_service)
    public TextView tvService;
    @BindView(R.id.tv_yinsi)
    public TextView tvYinsi;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_version;
    }

    /**
     * Left empty; the title is set up through TitleUtil in initView instead.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(VersionActivity.this, "版本信息", false, true);
        stvVersionName.h(FastUtil.getVersionName(mContext));

        // The dialog is shown before the request starts, and getVersion dismisses it on both the
        // response path and the error path.
        btVersionUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                getVersion();
            }
        });

        // setFlags replaces the whole flag set, so it also clears anti-aliasing; that is why
        // setAntiAlias(true) must come after it and not before.
        tvService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvService.getPaint().setAntiAlias(true);// 抗锯齿
        tvYinsi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvYinsi.getPaint().setAntiAlias(true);
    }


    @OnClick({R.id.tv_service, R.id.tv_yinsi})
    public void onClick(View view) {
        // The base URL comes from the "h5.url" system property, or the built-in default when it is
        // unset, and the diction_id query parameter picks the page: tv_service loads YSXY00001 and
        // tv_yinsi loads YSXY00002.
        switch (view.getId()) {
            case R.id.tv_service:
                ToastUtil.show("正在为你加载..");
                WebAppActivity.start(mContext, System.getProperty("h5.url", "http://h5.app.example/") + "html/protocol.html?diction_id=YSXY00001");
                break;
            case R.id.tv_yinsi:
                ToastUtil.show("正在为你加载..");
                WebAppActivity.start(mContext, System.getProperty("h5.url", "http://h5.app.example/") + "html/protocol.html?diction_id=YSXY00002");
                break;
        }
    }


    /**
     * This runs on every focus change, so the status bar and navigation bar styling is re-applied
     * each time the window regains focus; setNavigationBarColor only exists from API 21, hence the
     * guard.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    /**
     * The binding sends only the two protocol rows here; stv_fw_protocol opens the same page as
     * tv_service and stv_ys_protocol the same page as tv_yinsi.
     */
    @OnClick({R.id.stv_ys_protocol, R.id.stv_fw_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_ys_protocol:
                ToastUtil.show("正在为你加载..");
                WebAppActivity.start(this, System.getProperty("h5.url", "http://h5.app.example/") + "html/protocol.html?diction_id=YSXY00002");
                break;
            case R.id.stv_fw_protocol:
                ToastUtil.show("正在为你加载..");
                WebAppActivity.start(this, System.getProperty("h5.url", "http://h5.app.example/") + "html/protocol.html?diction_id=YSXY00001");
                break;
            case R.id.tv_service:
                ToastUtil.show("正在为你加载..");
                WebAppActivity.start(this, System.getProperty("h5.url", "http://h5.app.example/") + "html/protocol.html?diction_id=YSXY00001");
                break;
            case R.id.tv_yinsi:
                ToastUtil.show("正在为你加载..");
                WebAppActivity.start(this, System.getProperty("h5.url", "http://h5.app.example/") + "html/protocol.html?diction_id=YSXY00002");
                break;
        }
    }

    public void getVersion() {
        // bindUntilEvent(DESTROY) ties the subscription to the activity's lifetime, so a response
        // arriving after destroy is not delivered to these callbacks.
        AppApi.getInstance().getVersionList(mContext)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<VersionListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<VersionListEntity> entity) {
                        // The dialog is dismissed before any branch runs, so it closes on success,
                        // on a server error code and when the app is already up to date.
                        dismissProgressDialog();
                        // Only result_code "0" is handled as a success; any other code shows
                        // err_msg as a toast.
                        if (entity.result_code.equals("0")) {
                            // data is final so the anonymous listener can still read down_url when
                            // the user confirms later.
                            final VersionEntity data = entity.result_info.appDownVersionList;
                            String msg = "version_id: " + data.version_id + ", version_name: " + data.version_name;
                            // The server's version_name is parsed as an integer and compared with
                            // the installed version code. For example, "12" against code 11 opens
                            // the update dialog, while "11" shows the up-to-date toast. A
                            // non-numeric version_name makes parseInt throw NumberFormatException.
                            if (Integer.parseInt(data.version_name) > FastUtil.getVersionCode(mContext)) {
                                new ConfirmDialog2(mContext)
                                        .setTitle("提示")
                                        .setContent("检测到有新版本，更新内容如下：" + data.update_desc)
                                        .setNegativeText("取消")
                                        .setPositiveText("立即更新")
                                        .setListener(new ConfirmDialog2.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                showDownloadProgressDialog(data.down_url);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        })
                                        .show();
                            } else {
                                ToastUtil.show("已经是最新版本");
                            }
                        } else {
                            ToastUtil.show(entity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Dismissing here covers the failure path, which _onNext never sees.
                        dismissProgressDialog();
                    }
                });
    }

    //下载新版本
    private void showDownloadProgressDialog(String downUrl) {
        // The dialog's range is 0 to 100 to match the percent values that VersionDownloadTask
        // publishes, and it cannot be cancelled, so it stays up until onPostExecute dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载..");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        VersionDownloadTask task = new VersionDownloadTask(progressDialog);
        task.execute(downUrl);
    }


    /**
     * This is an inner class so it can use the activity's mContext. The String parameter is the
     * download URL, progress is a percent, and the result is the saved path or null. apkFile is
     * set in doInBackground and read in onPostExecute.
     */
    public class VersionDownloadTask extends AsyncTask<String, Integer, String> {
        public ProgressDialog progressDialog;
        public File apkFile;

        public VersionDownloadTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public String doInBackground(String... message) {
            FileOutputStream outPut = null;
            BufferedInputStream inputStream = null;
            // completed stays false if an IOException is thrown, so the cleanup below deletes any
            // partial file.
            boolean completed = false;
            try {
                URL url = new URL(message[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                // Any non-200 response returns null at once. apkFile is still null at that point,
                // so onPostExecute installs nothing.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // getContentLength returns -1 when the server sends no length.
                int contentLen = connection.getContentLength();
                inputStream = new BufferedInputStream(connection.getInputStream());
                byte[] buf = new byte[1024 * 4];
                int size = -1;
                long downloadLen = 0;
                String sdPath = Environment.getExternalStorageDirectory().getPath();
                // The path is fixed at <external storage>/shiyuan/shiyuan.apk. FileOutputStream
                // truncates an existing file, so each download overwrites the last one.
                String savePath = sdPath + "/shiyuan" + "/" + "shiyuan" + ".apk";
                apkFile = new File(savePath);
                if (!apkFile.exists()) {
                    if (!apkFile.getParentFile().exists()) {
                        apkFile.getParentFile().mkdirs();
                    }
                    apkFile.createNewFile();
                }
                outPut = new FileOutputStream(apkFile);
                while ((size = inputStream.read(buf)) != -1) {
                    downloadLen += size;
                    // The product is computed in long before the cast so that large files cannot
                    // overflow. For example, 3,000,000 of 6,000,000 bytes gives 300,000,000 /
                    // 6,000,000 = 50.
                    int progress = (int) (downloadLen * 100 / contentLen);
                    publishProgress(progress);
                    outPut.write(buf, 0, size);
                    outPut.flush();
                }
                outPut.flush();
                // A download counts as complete when the stream reached its end and either the
                // length was unknown (-1) or the byte count matches exactly; a short read leaves
                // completed false.
                completed = contentLen < 0 || downloadLen == contentLen;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not an exception was thrown, and errors on
                // close are only logged.
                if (outPut != null) {
                    try {
                        outPut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // On failure the partial APK is deleted and apkFile is set to null, which turns
            // installApk into a no-op.
            if (!completed) {
                if (apkFile != null) {
                    apkFile.delete();
                    apkFile = null;
                }
                return null;
            }
            return apkFile.getPath();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // This runs on the UI thread, and values[0] is the percent passed to publishProgress.
            progressDialog.setProgress(values[0]);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Uses the apkFile field rather than the returned path s; both are null after a
            // failure, so no installer starts.
            installApk(apkFile);
            progressDialog.dismiss();
        }

        private void installApk(File file) {
            if (file != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri apkUri = FileProvider.getUriForFile(mContext, "com.brarevo.shiyuan.fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                } else {
                    // Before API 24 a plain file URI is accepted by the installer.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Configures the navigation helper with bottom_bt and returns true.
     */
    @Override
    public boolean setNavigationBar(Activity mActivity, NavigationViewHelper mHelper, View mContentView) {
        mHelper.e(false);
        mHelper.a(bottom_bt,true);
        return true;
    }
}
