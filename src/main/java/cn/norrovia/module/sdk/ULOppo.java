/*
 * Connects the game center SDK to the module framework as this channel's payment and exit handler.
 * onInitModule sets pay and exit priority, registers event listeners, initialises the SDK with an
 * app secret from config, and starts login. A successful login starts the age query, a placeholder
 * game-info report and the token/ssoid fetch; the token/ssoid fetch then feeds the user-info
 * request. A pay request looks up its payId in the pay table built by getPayInfoObj, and its
 * outcome returns through payResult to onPayResult, which reads the static mPrice set by the
 * latest pay. An exit goes through the SDK exit flow, then a confirmation about 100 ms later.
 */
package cn.norrovia.module.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseSdk;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.timer.schedule.Job;
import cn.norrovia.utils.timer.schedule.ScheduledManager;
import cn.norrovia.utils.timer.trigger.SimpleTrigger;
import cn.norrovia.utils.timer.trigger.Trigger;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * oppo支付
 */
public class ULOppo extends ULModuleBaseSdk implements ULILifeCycle {
    /**
     * Blocks overlapping pay calls. It is set just before doSinglePay and cleared in every
     * SinglePayCallback branch; because it is static, all instances share it.
     */
    private static boolean isPaying = false;

    private static final String TAG = "ULOppo";

    /**
     * Parameters of the pay in progress, handed back to payResult from the SDK callbacks.
     */
    private static JsonObject mParms;

    /**
     * Price string of the latest pay request. onPayResult parses it as a float and divides by 100,
     * so "600" is reported as 6.0.
     */
    private static String mPrice = "";

    /**
     * Pay table built lazily by getPayInfoObj. onDisposeModule sets it to null so the next call
     * rebuilds it.
     */
    private static JsonObject oppoPayInfoObj;

    /**
     * Holds the token and ssoid stored by getUserTokenAndSsoid, which getUserInfo uses to build
     * its request.
     */
    class User{
        private String token;
        private String ssoid;

        public User(){}

        public User(String token,String ssoid){
            this.token =token;
            this.ssoid =ssoid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSsoid() {
            return ssoid;
        }

        public void setSsoid(String ssoid) {
            this.ssoid = ssoid;
        }
    }

    /**
     * Both fields stay null until getUserTokenAndSsoid succeeds; getUserInfo runs only after they
     * are stored.
     */
    private User user = new User();

    @Override
    public void onCreate() {
        System.out.println("ULOppo onCreate");
    }

    @Override
    public void onStart() {
        System.out.println("ULOppo onStart");
    }

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "onInitModule");
        // Sets the pay and exit priority to the channel level before the listeners are added.
        ulPriority.setPayPriority(PAY_PRIORITY_CHANNEL);
        ulPriority.setExitPriority(EXIT_PRIORITY_CHANNEL);
        addListener();
        // The SDK is initialised with an app secret read from config, falling back to a default
        // when the key is absent. This happens before login is started on the next line.
        GameCenterSDK.init(ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_oppo_app_secret", "000000"),
                NorroViaManager.getGameActivity());
        login(NorroViaManager.getGameActivity());
    }

    /**
     * On success, three separate SDK requests are started; only the token/ssoid one leads to
     * further work. A failure is only logged and nothing retries it.
     */
    private void login(final Context context) {
        GameCenterSDK.getInstance().doLogin(context, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                ULLog.i(TAG, "login----onSuccess:" + s);
                getVerifiedInfo();
                onPostGameUserInfo();
                getUserTokenAndSsoid();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                ULLog.i(TAG, "login----onFailure: msg = " + resultMsg + "; code = " + resultCode);
            }
        });
    }

    /**
     * Needs the token and ssoid already stored in user, so it is called only from the token
     * callback.
     */
    private void getUserInfo(){
        ReqUserInfoParam param = new ReqUserInfoParam(user.getToken(),user.getSsoid());
        GameCenterSDK.getInstance().doGetUserInfo(param, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                ULLog.i(TAG, "getUserInfo----onSuccess: " + s);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                ULLog.i(TAG, "getUserInfo----onFailure: msg = " + resultMsg + "; code = " + resultCode);
            }
        });
    }

    /**
     * 判断app第一次安装
     */
    private boolean checkIsFirstInstalled() {
        SharedPreferences pref = NorroViaManager.getGameActivity().getSharedPreferences("installed_sp", Context.MODE_PRIVATE);
        // A missing key reads as true, so the first call after install returns true and stores
        // false; every later call returns false.
        boolean isFirstInstalled = pref.getBoolean("isFirstInstalled", true);
        if (isFirstInstalled) {
            ULLog.i(TAG, "应用第一次安装");
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("isFirstInstalled", false);
            editor.apply();
        } else {
            ULLog.i(TAG, "应用非第一次安装");
        }
        return isFirstInstalled;
    }

    /**
     * 判断防沉迷验证是否完成了
     */
    private boolean checkIsVerified() {
        SharedPreferences pref = NorroViaManager.getGameActivity().getSharedPreferences("verified_sp", Context.MODE_PRIVATE);
        // Reads false until changeVerifiedStatus(true) has been stored.
        return pref.getBoolean("isVerified", false);
    }

    /**
     * 更改防沉迷验证的状态
     * @param mIsVerified 防沉迷是否验证完成
     */
    private void changeVerifiedStatus(boolean mIsVerified) {
        SharedPreferences.Editor editor = NorroViaManager.getGameActivity().getSharedPreferences("verified_sp", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isVerified", mIsVerified);
        // apply writes to disk in the background, but SharedPreferences updates its in-memory copy
        // at once, so checkIsVerified sees the new value right away.
        editor.apply();
    }

    private void getUserTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                ULLog.i(TAG, "getUserTokenAndSsoid----onSuccess:" + resultMsg);
                // Missing token or ssoid fields become empty strings.
                JsonObject obj = JsonObject.readFrom(resultMsg);
                String token = ULTool.GetJsonVal(obj, "token", "");
                String ssoid = ULTool.GetJsonVal(obj, "ssoid", "");
                user.setToken(token);
                user.setSsoid(ssoid);
                getUserInfo();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                ULLog.i(TAG, "getUserTokenAndSsoid----onFailure: msg = " + resultMsg + "; code = " + resultCode);
            }
        });
    }

    private void onPostGameUserInfo() {
        // Reports fixed placeholder values ("default" strings, 0 and null); the result is only
        // logged.
        GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam("default", "default", 0, "default", "default", "default", null), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                ULLog.i(TAG, "onPostGameUserInfo----onSuccess");
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                ULLog.i(TAG, "onPostGameUserInfo----onFailure: msg = " + resultMsg + "; code = " + resultCode);
            }
        });
    }

    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // The success message is read as the age in plain digits; a non-numeric
                    // message is caught and only its stack trace is printed.
                    int age = Integer.parseInt(resultMsg);
                    ULLog.i(TAG, "getVerifiedInfo----age:" + age);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                ULLog.i(TAG, "getVerifiedInfo----onFailure: msg = " + resultMsg + "; code = " + resultCode);
            }
        });
    }

    private void addListener() {
        // stopImmediatePropagation keeps later listeners from handling the same event. Both pay
        // events lead to onOpenPay, and their data must be a JsonValue.
        ULEventDispatcher.getInstance().addEventListener("eventShowChannelPay", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                onOpenPay((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventOpenOppoPay", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                onOpenPay((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventHasThirdExit", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventJumpLeisureSubject", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // Forwards the event straight to the SDK's leisure-subject screen.
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }
        });
    }

    @Override
    public void onDisposeModule() {
        ULLog.e(TAG, "onDisposeModule");
        // Clearing the cache makes getPayInfoObj rebuild from config on its next call.
        oppoPayInfoObj = null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject obj) {
        // Sets isThirdExit and then attaches the pay table: it is merged into an existing payInfo
        // object, or set on its own only when getPayInfoObj returns one.
        obj.set("isThirdExit", true);
        JsonObject posObj = ULTool.GetJsonValObject(obj, "payInfo", null);
        if (posObj != null) {
            obj.set("payInfo", ULTool.mergeJson(posObj, getPayInfoObj(), false));
        } else {
            if (getPayInfoObj() != null) {
                obj.set("payInfo", getPayInfoObj());
            }
        }
        // isJumpLeisureEnabled is true for any config value except "0"; the default is "0", which
        // gives false.
        obj.set("isJumpLeisureEnabled", !"0".equals(ULTool.getCopOrConfigString("i_sdk_oppo_leisure_enabled","0")));
        return null;
    }

    @Override
    public void onOpenPay(final JsonValue parms) {
        ULLog.i("thrChannel", "pay!!");
        // Posts to the main looper so the Toast and the SDK pay call run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The requestPay account-task event is sent before the busy check, so it fires
                // even for a request that is then turned away.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), "", "", "", "requestPay"));
                if (isPaying) {
                    Toast.makeText(NorroViaManager.getGameActivity(), "已有支付请求进行中", Toast.LENGTH_SHORT).show();
                    return;
                }
                mParms = parms.asObject();
                isPaying = true;
                // payId must be present as a string; it selects the entry in the pay table.
                String payId = mParms.get("payId").asString();

                JsonObject oppoPayDatas = ULTool.GetJsonValObject(getPayInfoObj(), payId, null);
                // Price defaults to "0" and name to empty when the entry lacks them; the price
                // must be an integer string for parseInt below.
                String price = ULTool.GetJsonVal(oppoPayDatas, "price", "0");
                mPrice = price;
                String productName =ULTool.GetJsonVal(oppoPayDatas, "proName", "");

                // The order number is the current millis plus a random 0–999; for example, millis
                // 5000 plus 42 gives "5042".
                String cpOrderNo = "" + (System.currentTimeMillis() + new Random().nextInt(1000));
                String callBackUrl = "http://gamecenter.wanyol.com:8080/gamecenter/callback_test_url";
                String productDesc = "商品描述";

                PayInfo mPayInfo = new PayInfo(cpOrderNo, "extinfo", Integer.parseInt(price));
                mPayInfo.setProductDesc(productDesc);
                mPayInfo.setProductName(productName);
                mPayInfo.setCallbackUrl(callBackUrl);
                //"false：不显示短信支付入口，true：显示短信支付入口"
                mPayInfo.setShowCpSmsChannel(false);
                //"true：使用上次成功支付方式；false：不使用上次支付方式"
                mPayInfo.setUseCachedChannel(true);

                // Read once before the async call, so every callback uses this request's value.
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(mParms, "isStopDispatch", false);

                GameCenterSDK.getInstance().doSinglePay(NorroViaManager.getGameActivity(), mPayInfo, new SinglePayCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        // Each callback clears isPaying before reporting, so a new pay can start
                        // from the result handlers.
                        isPaying = false;
                        ULOppo.this.payResult(payState.paySuccess, mParms, isStopDispatch);
                        Toast.makeText(NorroViaManager.getGameActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        isPaying = false;
                        // Code 1004 is the user cancelling on the pay page and is reported as a
                        // cancel. Any other code is reported as a failure and also sends
                        // eventOpenOppoPayCallBack with the SDK message.
                        if (1004 != resultCode) {//1004：用户页面取消支付
                            ULOppo.this.payResult(payState.payFailed, mParms, isStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventOpenOppoPayCallBack", resultMsg);
                        } else {
                            ULOppo.this.payResult(payState.payCancel, mParms, isStopDispatch);
                        }
                    }

                    // This callback only clears the busy flag; nothing is reported through
                    // payResult here.
                    @Override
                    public void onCallCarrierPay(PayInfo payInfo, boolean result) {
                        //已经切换到运营商通道支付
                        isPaying = false;
                    }

                });
            }
        });
    }

    @Override
    public JsonObject getPayInfoObj() {
        // Built once and cached. It starts from the s_sdk_pay_oppo_pay_info config object; if a
        // base table exists, a copy of it is made with every entry whose payPolicy is "2" removed.
        if (oppoPayInfoObj == null) {
            oppoPayInfoObj = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_pay_oppo_pay_info", null);
            JsonObject baseObj = getBasePayInfo();
            if (baseObj == null) {
                return oppoPayInfoObj;
            }else{
                // Copies the base table through its string form, so the removals below leave the
                // base object untouched.
                JsonObject obj = JsonObject.readFrom(baseObj.toString());
                List<String> payIds = new ArrayList<>();
                for (JsonObject.Member member : obj) {
                    if ("2".equals(ULTool.GetJsonVal(member.getValue().asObject(),"payPolicy",""))) {
                        payIds.add(member.getName());
                    }
                }
                // Names are collected first and removed after the loop, so the object is not
                // changed while it is being iterated.
                for(String s: payIds){
                    obj.remove(s);
                }
                // With no config table, the filtered copy is returned but not cached, so the next
                // call rebuilds it.
                if (oppoPayInfoObj == null) {
                    return obj;
                }
                // The filtered copy replaces the config table when the config has no keys or its
                // first key is "0", as in {"0":{...}}. Otherwise the config table is kept and the
                // base is not used.
                if (oppoPayInfoObj.names().size() < 1 || "0".equals(oppoPayInfoObj.names().get(0))) {
                    oppoPayInfoObj = obj;
                    return obj;
                }
            }
        }
        return oppoPayInfoObj;
    }

    @Override
    public String onJsonAPI(String datas) {
        return null;
    }

    @Override
    public void onOpenMoreGame(final JsonValue parms) {
    }

    @Override
    public void onExitGame(final JsonValue parms) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // exitGame runs when the SDK exit flow ends in an exit. It pauses sound through
                // the RPC call and then schedules the exit result.
                GameCenterSDK.getInstance().onExit(NorroViaManager.getGameActivity(), new GameExitCallback() {
                    @Override
                    public void exitGame() {
                        NorroViaManager.JsonRpcCall("/c/pauseSound" , new JsonObject());
                        delayExit(parms);
                    }
                });
            }
        });
    }

    private void delayExit(final JsonValue parms) {
        // Any pending delayExit1 trigger is cancelled first, so repeated exit calls yield a single
        // confirmation.
        ScheduledManager.getInstance().cancel("delayExit1");
        // Fires once about 100 ms later, reports exitConfirm with the original params, and then
        // cancels its own trigger by name.
        SimpleTrigger trigger = new SimpleTrigger("delayExit1", new Date(System.currentTimeMillis() + 100), new Job() {
            @Override
            public void execute(Trigger trigger) {
                ULOppo.this.exitGameResult(exitState.exitConfirm, parms);
                ScheduledManager.getInstance().cancel(trigger.getName());
            }
        });
        ScheduledManager.getInstance().schedule(trigger);
    }

    @Override
    public void onPayResult(payState state) {
        // All three branches send the same account-task event and differ only in the last field.
        // The amount is mPrice divided by 100, so "1200" is sent as "12.0".
        switch (state) {
            case paySuccess:
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2),
                        TAG, "", String.valueOf(Float.parseFloat(mPrice) / 100), "success"));
                break;
            case payFailed:
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2),
                        TAG, "", String.valueOf(Float.parseFloat(mPrice) / 100), "failed"));
                break;
            case payCancel:
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2),
                        TAG, "", String.valueOf(Float.parseFloat(mPrice) / 100), "cancel"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onExitGameResult(exitState state) {
    }

    @Override
    public ULModuleBaseSdk.sortLoopLevel getSortLevel() {
        System.out.println("ULOppo getSortLevel");
        return ULModuleBaseSdk.sortLoopLevel.levelThird;
    }


    @Override
    public String onJsonRpcCall(String datas) {
        return null;
    }
}
