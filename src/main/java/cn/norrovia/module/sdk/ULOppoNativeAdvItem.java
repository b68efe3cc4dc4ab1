/*
 * Loads native ads through the ad SDK one request at a time, with at least 2100 ms between loads.
 * load queues the caller's JSON, and handleAdItemQueue takes the next request: too soon after the
 * last load it fails with "in cd", otherwise it marks loading and starts the SDK load. The load
 * listener builds a container in the splash or game activity, hands it to the callback with the
 * pending request's JSON and binds the ad view. On every outcome, rehandleAdItemQueue then clears
 * the loading flag and serves the next request.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULNativeAdvResponseDataItem;
import cn.norrovia.base.ULNativeAdvViewMaker;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULINativeAdvItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;

import com.eclipsesource.json.JsonObject;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ULOppoNativeAdvItem implements ULINativeAdvItem {
    /**
     * Milliseconds that must pass between two SDK loads, checked against oppoNativeRequestCD.
     */
    public static final int OPPO_NATIVE_REQUEST_CD = 2100;//oppo请求间隔
    private static final String TAG = "ULOppoNativeAdvItem";

    //上次请求时间
    public long oppoNativeRequestCD = 0;

    /**
     * Requests waiting for the single loader, served first in, first out; it is a raw queue, so
     * handleAdItemQueue casts each polled item.
     */
    public Queue loadAdRequestQueue = new LinkedList();

    private NativeAdvanceAd nativeAdvanceAd = null;
    private INativeAdvanceData mINativeAdvanceData = null;
    /**
     * True from the start of a load until a listener callback calls rehandleAdItemQueue; while it
     * is set, queued requests wait.
     */
    public boolean loadingAdItem = false;
    /**
     * Request whose JSON goes to the callback when the current load ends; it is set just before
     * loadAd.
     */
    public MyAdDataItem loadingAdDataItem = null;
    public ULINativeAdvItemCallback myNativeAdvCallback = null;
    public String advParam = null;

    public ULOppoNativeAdvItem(Activity activity, String adId, ULINativeAdvItemCallback myNativeAdvCallback) {
        advParam = adId;
        this.myNativeAdvCallback = myNativeAdvCallback;
        INativeAdvanceLoadListener mNativeAdvanceLoadListener = new INativeAdvanceLoadListener() {
            public void onAdSuccess(List<INativeAdvanceData> list) {
                if (list != null && list.size() > 0) {
                    // Only the first returned ad is used; an invalid or null ad is reported as "no
                    // ad".
                    mINativeAdvanceData = list.get(0);
                    if (mINativeAdvanceData != null && mINativeAdvanceData.isAdValid()) {
                        final Activity activity;
                        // The splash activity hosts the ad while it exists; otherwise the game
                        // activity does.
                        if(ULSplashActivity.splashActivity == null){
                            activity = NorroViaManager.getGameActivity();
                        }else{
                            activity =  ULSplashActivity.splashActivity;
                        }
                        int adHeight=ViewGroup.LayoutParams.WRAP_CONTENT;
                        int adWidth=ViewGroup.LayoutParams.WRAP_CONTENT;
                        NativeAdvanceContainer adContainer = (NativeAdvanceContainer) ULNativeAdvViewMaker.getViewGroup(activity,NativeAdvanceContainer.class);
                        ViewGroup.LayoutParams paramContainer = ULNativeAdvViewMaker.getViewGroupLayoutParams(adWidth, adHeight);
                        RelativeLayout adContent = (RelativeLayout) ULNativeAdvViewMaker.getViewGroup(activity,RelativeLayout.class);
                        adContainer.addView(adContent, ULNativeAdvViewMaker.getRelativeLayoutLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));



                        //添加adContainer到Activity
                        activity.addContentView(adContainer,  paramContainer);

                        ULNativeAdvResponseDataItem responseDataItem = new ULNativeAdvResponseDataItem(mINativeAdvanceData, adContainer, adContent,myNativeAdvCallback);

                        // The callback learns of success before the interaction listener is set
                        // and the view is bound below.
                        myNativeAdvCallback.onGetItemSuccessed(loadingAdDataItem.gameJson,responseDataItem, advParam);

                        mINativeAdvanceData.setInteractListener(new INativeAdvanceInteractListener() {
                            @Override
                            public void onClick() {
                                ULLog.i(TAG, "onClick");
                            }

                            @Override
                            public void onShow() {
                                ULLog.i(TAG, "onShow");
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ULLog.i(TAG, "onError:"+"code="+code+";msg="+msg);
                            }
                        });

                        //绑定广告容器和广告view
                        List<View> adViews = new ArrayList<View>();
                        adViews.add(adContent);
                        mINativeAdvanceData.bindToView(activity,adContainer,adViews);

                    } else {
                        myNativeAdvCallback.onGetItemFailed(loadingAdDataItem.gameJson,null, advParam, "no ad");
                    }
                } else {
                    myNativeAdvCallback.onGetItemFailed(loadingAdDataItem.gameJson,null, advParam, "no ad");
                }
                // Called on every outcome of this callback, so the next queued request is always
                // tried.
                rehandleAdItemQueue();
            }


            public void onAdFailed(int errorCode, String errorMsg) {
                String msg = ULOppoAdv.getErrorMsgByCode(errorCode);
                ULLog.e("ULOppoNativeAdv", "onAdFailed:" + msg);
                // The error code is turned into a message by ULOppoAdv before it is passed to the
                // callback.
                myNativeAdvCallback.onGetItemFailed(loadingAdDataItem.gameJson,null, advParam, msg);
                rehandleAdItemQueue();
            }
        };
        this.nativeAdvanceAd = new NativeAdvanceAd(activity, adId, mNativeAdvanceLoadListener);
    }

    public void handleAdItemQueue() {
        if (loadingAdItem)
            return;
        MyAdDataItem ad = (MyAdDataItem) loadAdRequestQueue.poll();
        long curTime = 0;
        if (ad != null) {
            curTime = System.currentTimeMillis();
            // A request within 2100 ms of the last load fails at once with "in cd", and the next
            // one is tried. For example, last load at 10000 and now 11500 gives a gap of 1500,
            // which is under 2100, so it is rejected. Because of the recursion, a whole burst
            // inside the window is rejected.
            if (curTime - this.oppoNativeRequestCD < OPPO_NATIVE_REQUEST_CD) {
                myNativeAdvCallback.onGetItemFailed(ad.gameJson,null, advParam, "in cd");
                handleAdItemQueue();
            } else {
                loadingAdItem = true;
                loadingAdDataItem = ad;
                this.nativeAdvanceAd.loadAd();
                // The timestamp is taken when the load starts, so the gap counts from the start of
                // a request, not its end.
                this.oppoNativeRequestCD = curTime;
            }
        }
    }

    public void rehandleAdItemQueue() {
        this.loadingAdItem = false;
        handleAdItemQueue();
    }

    public void loadAd(JsonObject parms) {
       MyAdDataItem item = new MyAdDataItem(parms);
        // Each call queues first and then tries to start; if a load is running, the item just
        // waits for rehandleAdItemQueue.
        loadAdRequestQueue.offer(item);
        handleAdItemQueue();
    }

    @Override
    public void load(JsonObject parms) {
        loadAd(parms);
    }

    /**
     * Wraps the caller's JSON so it can be handed back with the load result.
     */
    class MyAdDataItem {
        public JsonObject gameJson = null;

        MyAdDataItem(JsonObject gameJson) {
            this.gameJson = gameJson;
         }

    }

}
