/*
 * Handles the HTTP responses for the update check (requestType 0) and for registration
 * (requestType 1). The outcome reaches the app as messages on Spark.handler. For the update check,
 * 60 means updateInfo was set and 61 means failure. For registration, 11 means success and 12
 * means failure.
 */
package app.epg;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.RegisterInfo;
import org.bitspark.android.beans.UpdateInfo;

import app.player.SubtitleLabels;
import app.util.Strings;
import org.bitspark.android.utils.AppUtils;

/**
 * 请求回调: 0为检查更新, 1为注册
 */
public final class UpdateCallback extends StringCallback {

    public final int requestType;
    public UpdateCallback(int requestType){
        this.requestType=requestType;
    }

    private final void onFinish(Response response) {

    }

    @Override
    public void onError(Response response) {
        // Request types 2 and 3 are ignored on error; type 1 and any other type fall through to
        // the library's default handling.
        switch (requestType){
            case 0:{
                Spark.handler.sendEmptyMessage(61);
                break;
            }
            case 2:{
                break;
            }
            case 3:{
                break;
            }
            default:{
                super.onError(response);
                break;
            }
        }
    }

    private final void onProgress(Response response) {

    }

    private final void onPending(Response response) {

    }

    private final void onRetry(Response response) {

    }

    @Override
    public final void onSuccess(Response response) {
        switch (requestType){
            case 0:{
                if(response.isSuccessful()){
                    try{
                        // The parsed info goes into the static UpdateChecker.updateInfo before
                        // message 60 is sent, so the handler can read it. A JSON parse failure
                        // sends 61 instead.
                        UpdateChecker.updateInfo= JSON.parseObject((String) response.body(),UpdateInfo.class);
                        Spark.handler.sendEmptyMessage(60);
                        Log.i(Strings.decode("", ""), (String) response.body());
                    }catch (Exception e){
                        Log.i(Strings.decode("", ""), Strings.decode("", ""));
                        Spark.handler.sendEmptyMessage(61);
                    }
                }else{
                    Spark.handler.sendEmptyMessage(61);
                }
                break;
            }
            case 1:{

                if(response.isSuccessful()){
                    RegisterInfo registerInfo= JSON.parseObject((String) response.body(),RegisterInfo.class);
                    //注册成功
                    if(registerInfo.code==0||registerInfo.code==-20){
                        AppUtils.saveString(SubtitleLabels.tagFive,registerInfo.user_name);
                        String pwd=Strings.decode("", "");
                        AppUtils.saveString(SubtitleLabels.tagSix,pwd);
                        AppUtils.saveValue(2,SubtitleLabels.tagTwo);
                        Spark.handler.sendEmptyMessage(11);
                    }else{
                        //注册失败
                        Spark.showMessage(0,Strings.decode("", ""));
                        Spark.handler.sendEmptyMessage(12);
                    }
                }
                break;
            }



        }
    }
}
