/*
 * Settings screen that offers four local cleanups: the goods library, the whole database, exported
 * files and log files. ButterKnife binds each clickable row to a handler, and each handler opens a
 * two-button confirmation dialog. The dialog listener then starts the matching delete method.
 * Every delete method shows a loading dialog, does its work on a new background thread, and posts
 * the "清理完成" message back through runOnUiThread, because dialogs must be touched on the UI thread.
 * onCreate inflates the layout before ButterKnife.bind, so the required views exist when binding
 * looks them up.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import base.BaseActivity;

import app.util.DialogUtil;
import app.util.ExcelUtil;
import app.util.FileUtils;
import app.util.GoodsDatabase;
import app.util.LogConfig;

import logging.Logger;

/**
 * 存储管理界面
 */
public class StorageManagementActivity extends BaseActivity {
    /**
     * Set by the binding class, which also attaches a click listener to this view that calls
     * return_click.
     */
    @BindView(ResourceIds.returnClick)
    ImageView return_click;

    /**
     * Called as the last step of onCreate, after binding, so bound views are usable here; the body
     * is currently empty.
     */
    private void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_storage_management);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes to the same handler as the on-screen back arrow, and
        // super.onKeyDown is skipped for that key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(ResourceIds.returnClick)
    public void return_click() {
        // The only action is hiding the top bar through BaseActivity's setTopBarVisibility.
        setTopBarVisibility(View.GONE);
    }

    @OnClick(ResourceIds.cleanLocalGoods)
    public void ll_cleanLocalGoods() {
        // deleteAllGoods is started from the listener's onCancel callback, and onConfirm has an
        // empty body.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认清空本地商品库吗？", "确认清空", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                deleteAllGoods();
            }
        });
    }

    @OnClick(ResourceIds.cleanDatabase)
    public void ll_cleanDatabase() {
        // Same dialog pattern, but the callback runs deleteAllDatabase, which resets the whole
        // database instead of only clearing goods.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认清空本地保存的所有单据和商品库吗？", "确认清空", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                deleteAllDatabase();
            }
        });
    }

    @OnClick(ResourceIds.cleanExportFiles)
    public void ll_cleanExportFiles() {
        // Same pattern, targeting the exported file directory from ExcelUtil.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认清空本地所有导出的文件吗？", "确认清空", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                deleteAllExportFiles();
            }
        });
    }

    @OnClick(ResourceIds.cleanLogFiles)
    public void ll_cleanLogFiles() {
        // Same pattern, targeting the log directory from LogConfig.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认清空本地所有日志文件吗？", "确认清空", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                deleteLogFiles();
            }
        });
    }

    public final void deleteAllGoods() {
        // Shown on the calling UI thread before the worker starts; the worker only posts the
        // closing info message.
        DialogUtil.showLoading(this, "清理中...");
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(logTag + " deleteAllGoods");
                        // Runs on the worker thread so a large delete does not block input on the
                        // UI thread.
                        GoodsDatabase.clearGoods();
                        // The message is a dialog call, so it is posted back to the UI thread
                        // rather than run on the worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showInfoMessage("清理完成");
                            }
                        });
                    }
                }
        ).start();
    }

    public final void deleteAllDatabase() {
        DialogUtil.showLoading(this, "清理中...");
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(logTag + " deleteAllDatabase");
                        // resetDatabase is the broader call here, compared with clearGoods in
                        // deleteAllGoods.
                        GoodsDatabase.resetDatabase();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showInfoMessage("清理完成");
                            }
                        });
                    }
                }
        ).start();
    }

    public final void deleteAllExportFiles() {
        DialogUtil.showLoading(this, "清理中...");
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(logTag + " deleteAllExportFiles");
                        // Any exception from deleteDir is caught and ignored, so "清理完成" is shown
                        // whether or not the folder was removed.
                        try {
                            FileUtils.deleteDir(ExcelUtil.excelDir);
                        } catch (Exception e) {
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showInfoMessage("清理完成");
                            }
                        });
                    }
                }
        ).start();
    }

    /**
     * Unlike the other three delete methods, this one writes no Logger entry before deleting.
     */
    public final void deleteLogFiles() {
        DialogUtil.showLoading(this, "清理中...");
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileUtils.deleteDir(LogConfig.logDir);
                        } catch (Exception e) {
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showInfoMessage("清理完成");
                            }
                        });
                    }
                }
        ).start();
    }
}
