/*
 * Handles calls from Dart on the "common.alley.method" channel for the host activity: finishing
 * it, opening customer chat, sharing a web page or an image, cropping an image and picking a point
 * on a map. handleMethodCall routes each call by name to a handler, and replies go through
 * ChannelResultWrapper. Cropping and map picking start another activity, so their Result is stored
 * in a field. It is answered later, when the host forwards its activity results to
 * onCropActivityResult or onMapActivityResult. Share replies come from the share board's
 * callbacks.
 */
package cn.pellenor.insurance.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cn.pellenor.insurance.activity.MapActivity;
import cn.pellenor.insurance.bean.MapInterestPoint;

import com.google.gson.Gson;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.yalantis.ucrop.UCrop;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonMethodChannel extends MethodChannel {
    private final Activity activity;

    /**
     * Result waiting for the crop screen. Each new cropImage call overwrites it, so only the
     * latest caller can be answered.
     */
    private Result pendingCropResult;
    /**
     * Result waiting for MapActivity, overwritten the same way by each openMap call.
     */
    private Result pendingMapResult;

    public CommonMethodChannel(Activity activity, BinaryMessenger messenger) {
        super(messenger, "common.alley.method");
        this.activity = activity;

        setMethodCallHandler(this::handleMethodCall);
    }

    private void handleMethodCall(@NonNull MethodCall call,@NonNull Result result) {

        String method = call.method;
        // The method name and raw arguments are printed to standard output on every call.
        System.out.println(method);
        System.out.println(call.arguments);
        // An unknown method name gets a fail reply with code 0 through the wrapper, not a
        // notImplemented response.
        switch (method) {
            case "exitApp":
                handleExitApp(call, result);
                break;
            case "openCustomerChat":
                handleCustomerChat(call, result);
                break;
            case "shareWeb":
                handleShareWeb(call, result);
                break;
            case "shareImage":
                handleShareImage(call, result);
                break;
            case "cropImage":
                handleCropImage(call, result);
                break;
            case "openMap" :
                handleOpenMap(call, result);
                break;
            default:
                ChannelResultWrapper.wrap(result).sendFail(0, "未支持的操作");
        }
    }

    private void handleExitApp(@NonNull MethodCall call, @NonNull Result result) {
        // Finishes the host activity; no reply is sent for this call.
        activity.finish();
    }

    private void handleCustomerChat(@NonNull MethodCall call, @NonNull Result result) {
        // Chat opens on the UI thread. The success reply goes out as soon as chat is launched, not
        // when it ends.
        activity.runOnUiThread(() -> openCustomerChat(result));
    }

    private void handleShareWeb(@NonNull MethodCall call, @NonNull Result result) {
        // The arguments must be a map of strings. Title and url are required; thumb and
        // description are optional.
        Map<String, String> webInfo = call.arguments();
        String title = webInfo.get("title");
        String url = webInfo.get("url");
        String thumb = webInfo.get("thumb");
        String description = webInfo.get("description");

        if (title == null) {
            ChannelResultWrapper.wrap(result).sendFail(0, "未设置分享标题");
            return;
        } else if (url == null) {
            ChannelResultWrapper.wrap(result).sendFail(0, "未设置分享链接");
            return;
        }

        UMWeb shareObject = new UMWeb(url);
        shareObject.setTitle(title);
        if (thumb != null)
            shareObject.setThumb(new UMImage(this.activity, thumb));
        if (description != null)
            shareObject.setDescription(description);

        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        // Dismissing the share board reports cancel to Dart. Choosing a platform dismisses it too,
        // so cancel waits until the choice is handled and goes out only if no share started.
        boolean[] shareStarted = {false};
        shareBoardConfig.setOnDismissListener(() -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!shareStarted[0])
                    ChannelResultWrapper.wrap(result).sendCancel();
            });
        });

        // Only the WEIXIN and WEIXIN_CIRCLE targets are offered on the board.
        new ShareAction(this.activity).withMedia(shareObject)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Records that a target was chosen, so the dismiss listener holds back its
                        // cancel. The reply then comes from onResult, onError or onCancel.
                        shareStarted[0] = true;
                        System.out.println("start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ChannelResultWrapper.wrap(result).sendSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        throwable.printStackTrace();
                        UMShareAPI umShareAPI = UMShareAPI.get(activity);
                        // If the chosen client is not installed, the reply carries a fixed message
                        // for its platform group. Otherwise the throwable's own message is passed
                        // on. The code is 0 in every case.
                        if (!umShareAPI.isInstall(activity, share_media)) {
                            if (share_media ==  SHARE_MEDIA.WEIXIN  ||
                                    share_media ==  SHARE_MEDIA.WEIXIN_CIRCLE ||
                                    share_media ==  SHARE_MEDIA.WEIXIN_FAVORITE) {
                                ChannelResultWrapper.wrap(result).sendFail(0, "未安装微信应用");
                            } else if (share_media == SHARE_MEDIA.EMAIL) {
                                ChannelResultWrapper.wrap(result).sendFail(0, "未找到邮件客户端");
                            } else {
                                ChannelResultWrapper.wrap(result).sendFail(0, "客户端未安装");
                            }
                        } else {
                            ChannelResultWrapper.wrap(result).sendFail(0, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ChannelResultWrapper.wrap(result).sendCancel();
                    }
                })
                .open(shareBoardConfig);
    }

    private void handleShareImage(@NonNull MethodCall call, @NonNull Result result) {
        // Only the url entry is read; a null url gets a fail reply before anything is shown.
        Map<String, String> imageInfo = call.arguments();
        String imageUrl = imageInfo.get("url");

        if (imageUrl == null) {
            ChannelResultWrapper.wrap(result).sendFail(0, "未设置图片链接");
            return;
        }

        UMImage shareObject;
        if (imageUrl.startsWith("file://")) {
            shareObject = new UMImage(this.activity, new File(imageUrl.replaceAll("file://", "")));
        } else {
            shareObject = new UMImage(this.activity, imageUrl);
        }

        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        // Same dismiss-versus-start handling as in handleShareWeb: cancel is sent on dismiss only
        // if onStart never ran.
        boolean[] shareStarted = {false};
        shareBoardConfig.setOnDismissListener(() -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!shareStarted[0])
                    ChannelResultWrapper.wrap(result).sendCancel();
            });
        });

        new ShareAction(this.activity).withMedias(shareObject)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        shareStarted[0] = true;
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ChannelResultWrapper.wrap(result).sendSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Error replies are built as in handleShareWeb, without printing the stack
                        // trace.
                        UMShareAPI umShareAPI = UMShareAPI.get(activity);
                        if (!umShareAPI.isInstall(activity, share_media)) {
                            if (share_media ==  SHARE_MEDIA.WEIXIN  ||
                                    share_media ==  SHARE_MEDIA.WEIXIN_CIRCLE ||
                                    share_media ==  SHARE_MEDIA.WEIXIN_FAVORITE) {
                                ChannelResultWrapper.wrap(result).sendFail(0, "未安装微信应用");
                            } else if (share_media == SHARE_MEDIA.EMAIL) {
                                ChannelResultWrapper.wrap(result).sendFail(0, "未找到邮件客户端");
                            } else {
                                ChannelResultWrapper.wrap(result).sendFail(0, "客户端未安装");
                            }
                        } else {
                            ChannelResultWrapper.wrap(result).sendFail(0, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ChannelResultWrapper.wrap(result).sendCancel();
                    }
                })
                .open(shareBoardConfig);
    }

    private void handleCropImage(@NonNull MethodCall call, @NonNull Result result) {
        // imagePath is required. ratioWidth and ratioHeight must arrive as Integers, and each
        // defaults to 1, so a call with no ratios gives a square crop.
        Map<String, Object> options = call.arguments();
        String imagePath = (String) options.get("imagePath");
        if (imagePath == null) {
            ChannelResultWrapper.wrap(result).sendFail(0, "未设置要裁剪的图片");
            return;
        }

        Integer ratioWidth = (Integer) options.get("ratioWidth");
        ratioWidth = ratioWidth == null ? 1 : ratioWidth;

        Integer ratioHeight = (Integer) options.get("ratioHeight");
        ratioHeight = ratioHeight == null ? 1 : ratioHeight;

        // The output goes to the app cache directory as image_crop_<current millis>.png, so
        // repeated crops get separate files.
        UCrop crop = UCrop.of(Uri.fromFile(new File(imagePath)),
                Uri.fromFile(
                        new File(this.activity.getCacheDir(), "image_crop_" + System.currentTimeMillis() + ".png")
                )
        ).withAspectRatio(ratioWidth, ratioHeight);


        // Stored before the crop screen starts, so onCropActivityResult has a Result to answer
        // when the activity returns.
        pendingCropResult = result;
        activity.runOnUiThread(() -> startCrop(crop));
    }

    /**
     * Returns true when the result was one this channel handled and false otherwise, so the caller
     * can pass unhandled results on. The error branch matches on UCrop.RESULT_ERROR alone,
     * whatever the request code. The other two branches also require UCrop.REQUEST_CROP.
     */
    public boolean onCropActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_CANCELED) {
            if (pendingCropResult != null)
                ChannelResultWrapper.wrap(pendingCropResult).sendCancel();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            if (pendingCropResult != null) {
                ChannelResultWrapper.wrap(pendingCropResult).sendFail(
                        0, cropError.getMessage()
                );
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // The reply data is the local file path taken from the output URI, not the URI string.
            Uri resultUri = UCrop.getOutput(data);
            // 保存在应用缓存目录下
            if (pendingCropResult != null) {
                ChannelResultWrapper.wrap(pendingCropResult).sendSuccessData(
                        resultUri.getPath()
                );
            }
        } else {
            return false;
        }
        return true;
    }

    private void startCrop(UCrop crop) {
        // 保存在应用缓存目录下
        crop.start(this.activity);
    }

    private void openCustomerChat(@NonNull Result result) {
        Information information = new Information();
        // Chat needs an Information object carrying the app key before ZCSobotApi.openZCChat is
        // called.
        information.setApp_key("YOUR_SOBOT_APP_KEY");
        // 启动客服聊天界面 (Start customer chat activity)
        ZCSobotApi.openZCChat(this.activity, information);
        ChannelResultWrapper.wrap(result).sendSuccess();
    }

    private void handleOpenMap(@NonNull MethodCall call, @NonNull Result result) {
        // Saved before MapActivity is launched; it is answered in onMapActivityResult.
        pendingMapResult = result;
        activity.runOnUiThread(this::openMapActivity);
    }

    private void openMapActivity() {
        Intent intent = new Intent(this.activity, MapActivity.class);
        // Started for a result with MapActivity.REQUEST_CODE_MAP, the code onMapActivityResult
        // checks for.
        this.activity.startActivityForResult(intent, MapActivity.REQUEST_CODE_MAP);
    }

    public boolean onMapActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result with the map request code is consumed and returns true. Result codes other
        // than RESULT_POI_PICKED and RESULT_CANCELED send no reply, and neither branch replies
        // when nothing is pending.
        if (requestCode == MapActivity.REQUEST_CODE_MAP) {
            if (resultCode == MapActivity.RESULT_POI_PICKED && pendingMapResult != null) {
                // The picked point arrives as a JSON string extra named point. Gson parses it into
                // MapInterestPoint, and its seven fields are copied into a plain map the channel
                // codec can send.
                String point = data.getStringExtra("point");
                MapInterestPoint mapInterestPoint = new Gson().fromJson(point, MapInterestPoint.class);
                Map<String, Object> pointInfo = new HashMap<>();
                pointInfo.put("title", mapInterestPoint.getTitle());
                pointInfo.put("province", mapInterestPoint.getProvince());
                pointInfo.put("city", mapInterestPoint.getCity());
                pointInfo.put("district", mapInterestPoint.getDistrict());
                pointInfo.put("detail", mapInterestPoint.getDetail());
                pointInfo.put("latitude", mapInterestPoint.getLatitude());
                pointInfo.put("longitude", mapInterestPoint.getLongitude());
                ChannelResultWrapper.wrap(pendingMapResult).sendSuccessData(pointInfo);
            } else if (resultCode == Activity.RESULT_CANCELED && pendingMapResult != null) {
                ChannelResultWrapper.wrap(pendingMapResult).sendCancel();
            }
            return true;
        }
        return false;
    }
}
