/*
 * Shows and edits the signed-in user's profile and avatar. Each profile call first fetches a time
 * string from the server, encrypts the stored access token with it, and sends the result as
 * access_token. getUserInfo does this on start to fill the fields and record the account type in
 * IsOrg. saveUserInfo repeats it and posts to a personal or organisation endpoint chosen by IsOrg.
 * A new avatar goes from a popup menu, to the camera or gallery, to onActivityResult, to
 * ClipActivity for cropping, then to dealCropIamge for display and tophoto for upload.
 */
package com.caldanor.huhehaote.main.user.whactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.BitmapUtil;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.PicassoCircleTransform;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.main.user.ClipActivity;
import com.caldanor.huhehaote.main.user.PhotoPopupWindow;
import com.caldanor.huhehaote.main.user.bean.WHUserBean;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserInfoNewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_common_back;
    private TextView tv_common_title;
    private EditText tv_userinfo_phone;
    private ImageView iv_photograph;//头像
    private EditText edt_userinfo_name, edt_userinfo_idcard, edt_userinfo_mail, edt_userinfo_adress;//姓名,身份证号,邮箱,地址
    private TextView tv_saveinfo_finish;//用户信息保存按钮
    /**
     * Full-screen avatar viewer, built once in initView and opened from the photo menu's view
     * option.
     */
    private PopupWindow mAboutCodePopup;

    Intent photoIntent;
    Intent imageIntent;

    /**
     * Source image path last handed to ClipActivity, taken from the camera file or from the
     * gallery Uri.
     */
    private String path;
    /**
     * Set to the current milliseconds plus ".jpg" each time the camera is chosen. onActivityResult
     * rebuilds the capture path from it, so it must not change between launch and result.
     */
    private String IMAGE_FILE_NAME = "";// 当前系统时间（用于拍照后的照片名）
    private String CROP_IMAGE_NAME = "";
    /**
     * The three request codes must stay distinct, because onActivityResult tells camera, gallery
     * and crop results apart only by these values.
     */
    private static int CAMERA_REQUEST_CODE = 1; // 拍照
    private static int GALLERY_REQUEST_CODE = 2; // 从相册获取
    private static int CROP_REQUEST_CODE = 3; // 裁剪

    /**
     * Account type code: "11" selects the personal save endpoint and "21" the organisation one. It
     * starts as "11" and is replaced by the TYPE of the first record that getUserInfo returns.
     */
    private String IsOrg = "11";//是否是企业
    private ImageView mPopupImage;

    /*
   * 弹出框获取图片
   */
    private PhotoPopupWindow menuWindow;
    /**
     * Holds the file that BitmapUtil.saveDisplayFile returns for the latest crop.
     */
    private File image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_userinfo_new);
        initView();
    }

    /**
     * @方法说明:初始化View
     * @返回值:void
     */
    private void initView() {
        iv_common_back = (ImageView) findViewById(R.id.back_iv);
        tv_saveinfo_finish = (TextView) findViewById(R.id.tv_saveinfo_finish);
        tv_saveinfo_finish.setOnClickListener(this);
        iv_common_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        tv_common_title = (TextView) findViewById(R.id.title_new);
        tv_common_title.setText(R.string.user_setting_info);

        iv_photograph = (ImageView) findViewById(R.id.iv_photograph);
        iv_photograph.setOnClickListener(this);
        edt_userinfo_name = (EditText) findViewById(R.id.edt_userinfo_name);
        edt_userinfo_idcard = (EditText) findViewById(R.id.edt_userinfo_idcard);
        edt_userinfo_mail = (EditText) findViewById(R.id.edt_userinfo_mail);
        edt_userinfo_adress = (EditText) findViewById(R.id.edt_userinfo_adress);
        tv_userinfo_phone = (EditText) findViewById(R.id.tv_userinfo_phone);

        //显示头像的PopUpWindow
        View aboutCodePopupLayout = getLayoutInflater().inflate(
                R.layout.user_headshot_popup, null);
        // While the popup has key focus, Back closes it and is reported as consumed; all other
        // keys pass through.
        aboutCodePopupLayout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean consumed = false;
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    mAboutCodePopup.dismiss();
                    consumed = true;
                }
                return consumed;
            }
        });
        // Focusable and sized to the whole window, so the popup's content receives the key events
        // handled above.
        mAboutCodePopup = new PopupWindow(aboutCodePopupLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        mAboutCodePopup.setTouchable(true);
        mAboutCodePopup.setOutsideTouchable(true);
        mAboutCodePopup.setAnimationStyle(R.style.PopupAnimation);
        mPopupImage = (ImageView) aboutCodePopupLayout
                .findViewById(R.id.user_headshot_popup_image);
        // A tap anywhere on the background closes the viewer.
        aboutCodePopupLayout.findViewById(R.id.user_headshot_popup_bg)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mAboutCodePopup.dismiss();
                    }
                });

        // The profile load starts only after every view and the popup exist, because its callback
        // writes into the edit fields.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photograph:
                //弹出框获取图片
                menuWindow = new PhotoPopupWindow(this, itemsOnClick);
                // Anchors the bottom menu to the root layout; itemsOnClick handles its buttons.
                menuWindow.showAtLocation((View) findViewById(R.id.user_main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_saveinfo_finish:
                saveUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * @方法说明:保存用户修改后的信息
     * @返回值:void
     */
    private void saveUserInfo() {
        // The dialog stays up across both chained requests and is closed by whichever callback
        // ends the chain.
        showProgressDialog(R.string.loading);
        OkHttpUtils
                .get()
                .url("http://portal.example/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        closeProgressDialog();
                        ToastUtil.showShortToast(UserInfoNewActivity.this, "服务器异常,请检查网络！");
                    }

                    @Override
                    public void onResponse(String response) {
                        String url = "";
                        Map<String, String> mParams = new HashMap<String, String>();
                        // Stays empty if encryptToken throws, and the save request is still sent
                        // with that empty token.
                        String encryptToke = "";
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication
                                    .get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both branches send the same values from the edit boxes and from the
                        // stored nickname and phone; they differ only in endpoint and type. Any
                        // other IsOrg value leaves both url and params empty when the request is
                        // built.
                        if (IsOrg.equals("11")) {
                            //进入个人修改信息
                            url = "https://portal.example/hs/c/api.inlcity/updateUserInfoOfPer";
                            mParams.put("validation","1");
                            mParams.put("access_token",encryptToke);
                            mParams.put("account", MyApplication.get().getNickName());
                            mParams.put("email",edt_userinfo_mail.getText().toString());
                            mParams.put("phone",MyApplication.get().getLoginPhone());
                            mParams.put("code_per",edt_userinfo_idcard.getText().toString());
                            mParams.put("name_per",edt_userinfo_name.getText().toString());
                            mParams.put("address_per",edt_userinfo_adress.getText().toString());
                            mParams.put("type","11");
                            mParams.put("ly", "icity365");
                        } else if (IsOrg.equals("21")) {
                            //进入企业修改信息
                            url = "https://portal.example/hs/c/api.inlcity/updateUserInfoOfOrg";
                            mParams.put("validation","1");
                            mParams.put("access_token",encryptToke);
                            mParams.put("account", MyApplication.get().getNickName());
                            mParams.put("phone",MyApplication.get().getLoginPhone());
                            mParams.put("name_per",edt_userinfo_name.getText().toString());
                            mParams.put("code_per",edt_userinfo_idcard.getText().toString());
                            mParams.put("address_per",edt_userinfo_adress.getText().toString());
                            mParams.put("email",edt_userinfo_mail.getText().toString());
                            mParams.put("type","21");
                            mParams.put("ly","icity365");
                        }
                        // Built inside the time callback, so the encrypted token exists before
                        // this request starts.
                        new MyOkHttpUtils(true, UserInfoNewActivity.this, url, mParams) {
                            @Override
                            public void onIcityError(Call call, Exception e) {
                                closeProgressDialog();
                                ToastUtil.showShortToast(UserInfoNewActivity.this, "服务器异常,请检查网络！");
                            }

                            @Override
                            public void onIcityResponse(int resultCode, String response) {
                                closeProgressDialog();
                                MyApplication.get().logUtil.e(response);
                                WHUserBean bean = FastJsonUtils.getObject(response, WHUserBean.class);
                                // State 0 shows the server's message. State 1 stores the edited
                                // name through setRealName and confirms. Any other state only
                                // closes the dialog.
                                if (bean.getState() == 0) {
                                    ToastUtil.showShortToast(UserInfoNewActivity.this, bean.getMessage());
                                } else if (bean.getState() == 1) {
                                    MyApplication.get().setRealName(edt_userinfo_name.getText().toString());
                                    ToastUtil.showShortToast(UserInfoNewActivity.this, "用户信息保存成功！");
                                }
                            }
                        };
                    }
                });
    }

    //为弹出窗口设置点击监听
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        //接口方法的实现
        @Override
        public void onClick(View v) {
            // The menu is dismissed before acting, so it is not left showing over the camera,
            // gallery or viewer.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // 使用系统的照相机拍照
                    photoIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    // The capture target lies under Constants.TEMP_IMG_PATH, so the camera is
                    // launched only when BitmapUtil.hasSdcard is true; otherwise a long toast is
                    // shown.
                    if (BitmapUtil.hasSdcard()) {
                        IMAGE_FILE_NAME = System.currentTimeMillis()
                                + ".jpg";
                        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Constants.TEMP_IMG_PATH, IMAGE_FILE_NAME)));
                        startActivityForResult(photoIntent,
                                CAMERA_REQUEST_CODE);
                    } else {
                        ToastUtil.showLongToast(UserInfoNewActivity.this, getString(R.string.error_camera1));
                    }
                    break;
                case R.id.btn_pick_photo:
                    // 从相册中选择照片
                    imageIntent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    // Restricts the picker to image MIME types.
                    imageIntent.setType("image/*");
                    imageIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(imageIntent,
                            GALLERY_REQUEST_CODE);
                    break;
                case R.id.btn_view_photo:
                    // Shows the viewer with whatever mPopupImage last loaded, which is the
                    // placeholder state until a crop has been processed.
                    mAboutCodePopup.showAtLocation((View) findViewById(R.id.user_main), Gravity.NO_GRAVITY, 0, 0);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * @方法说明:用户图像处理
     * @返回值:void
     */
    private void dealCropIamge(File cropFile) {
        // Decodes the cropped file and passes the bitmap to saveDisplayFile before the display
        // loads start.
        Bitmap photo = BitmapFactory.decodeFile(cropFile.getPath());
        image = BitmapUtil.saveDisplayFile(photo);
        // 将新的头像回显
        Picasso.with(this).load(cropFile)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .transform(new PicassoCircleTransform())
                .into(iv_photograph);
        // Unrounded copy of the same file for the full-screen viewer.
        Picasso.with(this).load(cropFile)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default).into(mPopupImage);
    }

    /**
     * @方法说明:获取用户相关信息
     * @返回值:void
     */
    private void getUserInfo() {
        // Two requests are chained: the time fetch, then the profile query inside its success
        // callback.
        showProgressDialog(R.string.progressing);
        OkHttpUtils
                .get()
                .url("http://portal.example/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        closeProgressDialog();
                        ToastUtil.showShortToast(UserInfoNewActivity.this, "服务器异常,请检查网络！");
                    }

                    @Override
                    public void onResponse(String response) {
                        String url = "https://portal.example/hs/c/api.inlcity/getUserInfoByUserId";
                        Map<String, String> params = new HashMap<String, String>();
                        // Stays null if encryption throws, so the map then carries a null
                        // access_token.
                        String encryptToke = null;
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication
                                    .get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        params.put("validation", "1");
                        params.put("access_token", encryptToke);
                        params.put("uid", MyApplication.get().getUserId_2());
                        new MyOkHttpUtils(true, UserInfoNewActivity.this, url, params) {
                            @Override
                            public void onIcityError(Call call, Exception e) {
                                MyApplication.get().logUtil.e(e.toString());
                                closeProgressDialog();
                                ToastUtil.showShortToast(UserInfoNewActivity.this, "服务器异常,获取用户信息失败！");
                            }

                            @Override
                            public void onIcityResponse(int resultCode, String response) {
                                MyApplication.get().logUtil.e(response);
                                closeProgressDialog();
                                WHUserBean bean = FastJsonUtils.getObject(response, WHUserBean.class);
                                if (bean.getState() == 0) {
                                    ToastUtil.showShortToast(UserInfoNewActivity.this, bean.getMessage());
                                } else if (bean.getState() == 1) {
                                    // Only the first entry of data is used. Its TYPE sets IsOrg
                                    // for the next save, and its fields fill the form, including
                                    // the phone box.
                                    IsOrg = bean.getData().get(0).getTYPE();
                                    edt_userinfo_name.setText(bean.getData().get(0).getNAME());
                                    edt_userinfo_idcard.setText(bean.getData().get(0).getCARD_NO());
                                    edt_userinfo_mail.setText(bean.getData().get(0).getEMAIL());
                                    edt_userinfo_adress.setText(bean.getData().get(0).getADDRESS());
                                    tv_userinfo_phone.setText(bean.getData().get(0).getPHONE());
                                }
                            }
                        };
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch runs whatever the resultCode is. If nothing was written at the path,
        // decodeFile returns null and ClipActivity is not started.
        if (requestCode == CAMERA_REQUEST_CODE) {  //相机
            path = Constants.TEMP_IMG_PATH + IMAGE_FILE_NAME;
            // The rotation read from the photo goes to ClipActivity together with the path.
            int degree = BitmapUtil.readPictureDegree(path);
            Bitmap mImageTemp = BitmapFactory.decodeFile(path);
            if (mImageTemp != null) {
                Intent intent = new Intent(this, ClipActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("degree", degree);
                startActivityForResult(intent, CROP_REQUEST_CODE);
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) { //从相册获取
            // A pick with no data returned is skipped.
            if (data != null) {
                path = BitmapUtil.getPath(this, data.getData());
                int degree = BitmapUtil.readPictureDegree(path);
                Intent intent = new Intent(this, ClipActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("degree", degree);
                startActivityForResult(intent, CROP_REQUEST_CODE);
            }
        } else if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK) {
            //取出剪切好的图片
            String temppath = data.getStringExtra("path");
            // Only a crop that returned RESULT_OK gets here. The path extra names the cropped
            // file, which is shown and uploaded only if it exists on disk.
            File cropFile = new File(temppath);
            if (cropFile.exists()) {
                dealCropIamge(cropFile);
                // The upload starts after the local display, so the new avatar appears before the
                // server replies.
                tophoto(cropFile);
            }
        }
    }

    /**
     * 图像上传到服务器
     *
     * @param img
     */
    public void tophoto(File img) {
        showProgressDialog(R.string.progressing);
        String url = "https://portal.example/hs/cust/changeCustImage";
        // Sends the file as the multipart field imageFile under the fixed name icity2.png,
        // whatever the source format.
        new MyOkHttpUtils(this, "imageFile", "icity2.png", img, url) {
            @Override
            public void onIcityError(Call call, Exception e) {
                closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                // Both callbacks only close the dialog; resultCode and the response body are not
                // examined.
                closeProgressDialog();
            }
        };
    }
}
