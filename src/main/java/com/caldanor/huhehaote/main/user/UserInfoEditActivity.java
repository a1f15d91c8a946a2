/*
 * Lets a signed-in user view and edit their profile: nickname, gender, birthday and avatar. On
 * create it binds the views, builds the enlarged-avatar popup and fetches the profile from the
 * portal server. Most edits are sent to the server at once through saveProfileField, and the label
 * on screen changes without waiting for the reply. An avatar change runs as a chain of activity
 * results: the camera or gallery returns a picture, ClipActivity crops it, and the cropped file is
 * shown and then uploaded. Leaving the screen by either back route sets
 * Constants.USER_DETAIL_RESULT so the caller can react.
 */
package com.caldanor.huhehaote.main.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.BitmapUtil;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.utils.DateTimeUtils;
import com.caldanor.huhehaote.base.utils.PicassoCircleTransform;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.user.bean.UserInfoBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Handles most clicks itself through onClick(View). State shared across callbacks lives in fields:
 * sexValue, mCurrentNickName, path and IMAGE_FILE_NAME.
 */
public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {
    int index = 0;
    TextView tv_nickname, but_name, tv_sex, tv_birthdayvalue, tv_water, tv_electricity, tv_fuelgas, tv_warm, tv_identity, tv_shebao, tv_yibao, tv_gongjijin, tv_title;

    /**
     * Resolved once, when the activity instance is built, through the application's resources.
     * Index 0 holds the woman label and index 1 the man label.
     */
    private String[] sexArry = new String[]{MyApplication.get().getString(R.string.tv_set_woman), MyApplication.get().getString(R.string.tv_sex_man)};// 性别选择
    ImageView iv_photograph;
    EditText ed_name, ed_watervalue, ed_electricityvalue, ed_fuelgasvalue, ed_warmvalue, ed_identityvalue, ed_shebaovalue, ed_yibaovalue, ed_gongjijinvalue;
    PhotoPopupWindow menuWindow;  //修改头像部分
    Intent imageIntent, photoIntent;
    /**
     * onActivityResult tells results apart by these three codes alone, so they must stay distinct.
     */
    private static int CAMERA_REQUEST_CODE = 1;// 相机拍摄照片标记
    private static int GALLERY_REQUEST_CODE = 2;// 相册中获取照片标记
    private static int CROP_REQUEST_CODE = 3;// 拍摄相机或相册获取照片后，返回裁剪图片的标记
    /**
     * Path of the picture about to be cropped. onActivityResult sets it from the camera file or
     * the gallery URI and then passes it to ClipActivity.
     */
    private String path;
    /**
     * A timestamp name given just before the camera starts. The camera result reads it back to
     * rebuild the path, so it must not change between launch and result.
     */
    private String IMAGE_FILE_NAME = "";
    private String CROP_IMAGE_NAME = "";
    /**
     * The nickname last loaded from or sent to the server. The save button compares the edited
     * text with it to skip unchanged names.
     */
    private String mCurrentNickName = "";
    private LinearLayout title_back_ll;
    /**
     * The chosen gender label; empty means none is chosen. The profile load and the gender popup
     * buttons set it, and the gender save reply reads it.
     */
    private String sexValue = "";
    /**
     * Rebuilt on every showData call, so it never keeps a selection from an earlier opening.
     */
    TimePickerView pvTime;
    private int year;
    private int month;
    private int day;
    private Button but_sex_man;
    private Button but_sex_women;
    private Button but_sex_cancel;
    private RelativeLayout pop_rl;
    private View popPjSex;
    private PopupWindow popSex;
    private String imagePath;
    /**
     * A full-screen popup built in initView; mPopupImage is the image inside it. The avatar
     * loaders fill both this image and iv_photograph.
     */
    private PopupWindow mAboutCodePopup;
    private ImageView mPopupImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // initView must run before setmyinfo because the response callback writes into these views
        // and into mPopupImage.
        initView();
        setmyinfo();

        // Every listener registered here sends its click to the switch in onClick(View).
        iv_photograph.setOnClickListener(this);
        but_name.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        tv_birthdayvalue.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_water.setOnClickListener(this);
        tv_electricity.setOnClickListener(this);
        tv_fuelgas.setOnClickListener(this);
        tv_warm.setOnClickListener(this);
        tv_identity.setOnClickListener(this);
        tv_shebao.setOnClickListener(this);
        tv_yibao.setOnClickListener(this);
        tv_gongjijin.setOnClickListener(this);
        title_back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same result code as onBackPressed, so both exits report alike to the
                // caller.
                setResult(Constants.USER_DETAIL_RESULT);
                finish();
            }
        });

    }

    /**
     * 性别选择单选框
     */
    private void showSexChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoEditActivity.this);
        builder.setSingleChoiceItems(sexArry, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TextView tv_sexvalue = (TextView) findViewById(R.id.tv_sex);
                tv_sexvalue.setText(sexArry[which]);

                saveProfileField("gender", sexArry[which]);

                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Opens a year-month-day picker limited to 1900 through the current year. It starts at the
     * shown birthday, and it saves a new value only when that date is in the past.
     */
    public void showData() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pvTime.setRange(1900, year);
        String birthday = tv_birthdayvalue.getText().toString().trim();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The placeholder label means no birthday is stored, so the picker starts at 1990-01-01
        // instead of failing to parse the label.
        if (getString(R.string.tv_brithday).equals(birthday)) {
            birthday = "1990-01-01";
        }
        Date date;
        try {
            date = sdf.parse(birthday);
            //设置初始时间
            pvTime.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();

            // Any label that does not parse as yyyy-MM-dd opens the picker at today's date.
            pvTime.setTime(new Date());
        }

        // true循环 false不循环
        pvTime.setCyclic(false);
        //设置选择回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The selection is turned into a yyyy-MM-dd string and checked with
                // DateTimeUtils.isBeforeNow. Only when that check passes are the label and the
                // server updated; otherwise a toast is shown and nothing is sent.
                boolean isBefore = DateTimeUtils.isBeforeNow(getTime(date), "yyyy-MM-dd");
                if (isBefore) {
                    tv_birthdayvalue.setText(getTime(date));
                    // The key "birthday" falls into the last branch of saveProfileField, which
                    // picks the change-birthday endpoint.
                    saveProfileField("birthday", tv_birthdayvalue.getText().toString());
                } else {
                    ToastUtil.showShortToast(UserInfoEditActivity.this, getResources().getString(R.string.outof_date));//不能选择未来的日期
                }
            }
        });
        //显示
        pvTime.show();
    }

    //格式化时间
    public static String getTime(Date date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. For
        // example, a Date of 5 March 1990 gives "1990-03-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 绑定按钮点击，当前不做处理
     */
    public void but(TextView but, EditText ed_value) {
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The photo menu is dismissed first, so it is closed whichever of the three buttons was
        // tapped.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // The standard image-capture action; the camera writes its picture to the
                    // EXTRA_OUTPUT file given below.
                    photoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // 判断存储卡是否可用，存储照片文件
                    if (BitmapUtil.hasSdcard()) {
                        // A timestamp name gives each capture its own file. onActivityResult
                        // rebuilds the path by plain string concatenation, so it matches this File
                        // only when Constants.TEMP_IMG_PATH ends with a path separator.
                        IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
                        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.TEMP_IMG_PATH, IMAGE_FILE_NAME)));
                        startActivityForResult(photoIntent, CAMERA_REQUEST_CODE);
                    } else {
                        ToastUtil.showLongToast(UserInfoEditActivity.this, getString(R.string.error_camera1));
                    }
                    break;
                case R.id.btn_pick_photo:
                    // Lets any image picker answer; the returned content URI is handled by the
                    // gallery branch of onActivityResult.
                    imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    imageIntent.setType("image/*");
                    imageIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(imageIntent, GALLERY_REQUEST_CODE);
                    break;
                case R.id.btn_view_photo:
                    // Shows the enlarged avatar, which setmyinfo or dealCropIamge has already
                    // loaded into mPopupImage.
                    mAboutCodePopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    break;

            }

        }

    };
    private View.OnClickListener sexItemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rbut_man:
                    //男
                    sexValue = getString(R.string.tv_sex_man);
                    break;
                case R.id.rbut_woman:
                    //女
                    sexValue = getString(R.string.tv_set_woman);
                    break;
                case R.id.but_ok:
                    if ("".equals(sexValue)) {
                        tv_sex.setText(getString(R.string.msg_not_choice));
                    } else {
                        tv_sex.setText(sexValue);
                    }
                    saveProfileField("gender", sexValue);
                    SexMenu.dismiss();
                    break;
            }
        }
    };

    SexPickWindows SexMenu;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //头像
            case R.id.iv_photograph:
                hideInputMethod();
                // A new photo menu is built on each tap, with itemsOnClick as its button handler.
                menuWindow = new PhotoPopupWindow(this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            //昵称
            case R.id.but_name:
                // Only a name that is exactly empty is refused, and edit mode then stays open. A
                // name made only of spaces passes this check.
                if ("".equals(ed_name.getText().toString())) {
                    ToastUtil.showShortToast(this, getString(R.string.error_nick_notnull));
                } else {
                    //保存信息昵称
                    if (!mCurrentNickName.equals(ed_name.getText().toString())) {
                        saveProfileField("nickerName", ed_name.getText().toString());
                    }

                    but_name.setVisibility(View.GONE);
                    ed_name.setVisibility(View.GONE);
                    tv_nickname.setVisibility(View.VISIBLE);
                    tv_nickname.setText(ed_name.getText().toString());
                    // Recorded right away, before the request answers, so the next save compares
                    // against this text.
                    mCurrentNickName = ed_name.getText().toString();
                    hideInputMethod();
                }
                break;
            case R.id.tv_nickname:
                // Switches the row into edit mode: shows the field and its save button, focuses
                // it, opens the keyboard and puts the cursor after the last character.
                ed_name.setVisibility(View.VISIBLE);
                but_name.setVisibility(View.VISIBLE);
                tv_nickname.setVisibility(View.GONE);
                ed_name.requestFocus();
                //强制显示键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
                inputManager.showSoftInput(ed_name, 0);
                ed_name.setSelection(ed_name.getText().length());
                break;
            //性别 生日
            case R.id.tv_sex:
                hideInputMethod();
                showPopSex();
                break;
            case R.id.tv_birthdayvalue:
                hideInputMethod();
                showData();
                break;
            //绑定按钮
            case R.id.tv_water:
                but(tv_water, ed_watervalue);
                break;
            case R.id.tv_electricty:
                but(tv_electricity, ed_electricityvalue);
                break;
            case R.id.tv_fuelgas:
                but(tv_fuelgas, ed_fuelgasvalue);
                break;
            case R.id.tv_warm:
                but(tv_warm, ed_warmvalue);
                break;
            case R.id.tv_identity:
                but(tv_identity, ed_identityvalue);
                break;
            case R.id.tv_shebao:
                but(tv_shebao, ed_shebaovalue);
                break;
            case R.id.tv_yibao:
                but(tv_yibao, ed_yibaovalue);
                break;
            case R.id.tv_gongjijin:
                but(tv_gongjijin, ed_gongjijinvalue);
                break;
            // A tap on the popup's background closes it and leaves the gender as it was.
            case R.id.pop_rl:
                popSex.dismiss();
                break;
            case R.id.btn_sex_man:

                // Stored before setSex, because setSex reads sexValue both for the label and for
                // the request.
                sexValue = getString(R.string.tv_sex_man);

                setSex();
                popSex.dismiss();
                break;
            case R.id.btn_sex_women:
                sexValue = getString(R.string.tv_set_woman);
                setSex();
                popSex.dismiss();
                break;
            // Closes the popup without touching sexValue or the server.
            case R.id.but_sex_cancel:
                popSex.dismiss();
                break;

        }

    }

    /**
     * When sexValue is empty the label shows the placeholder text. The value is sent to the server
     * in either case.
     */
    private void setSex() {
        if ("".equals(sexValue)) {
            tv_sex.setText(getString(R.string.msg_not_choice));
        } else {
            tv_sex.setText(sexValue);
        }

        saveProfileField("gender", sexValue);
    }


    private Uri saveBitmap(Bitmap bm) {
        Uri uri = null;
        File tmpDir = new File(Environment.getExternalStorageDirectory() + "/icity/");
        if (!tmpDir.exists()) {
            tmpDir.mkdir();
        }
        File img = new File(tmpDir, "icity.png");
        try {
            FileOutputStream fos = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            uri = Uri.fromFile(img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * 相片回调处理
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照获取图片
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Runs for any resultCode. If nothing can be decoded at path, decodeFile returns null
            // and no crop screen starts; the decoded bitmap is used only for this check.
            path = Constants.TEMP_IMG_PATH + IMAGE_FILE_NAME;
            // The angle from BitmapUtil.readPictureDegree goes to ClipActivity as "degree", beside
            // the path.
            int degree = BitmapUtil.readPictureDegree(path);
            Bitmap mImageTemp = BitmapFactory.decodeFile(path);
            if (mImageTemp != null) {
                Intent intent = new Intent(this, ClipActivity.class);
                intent.putExtra("path", path);//传入图片的路径
                intent.putExtra("degree", degree);//传入图片旋转的角度
                startActivityForResult(intent, CROP_REQUEST_CODE);
            }

        } else if (requestCode == GALLERY_REQUEST_CODE) {
            //从相册获取图片
            if (data != null) {
                // data is null when the picker returns nothing, and then this branch does nothing.
                // The content URI is turned into a file path before it goes to the crop screen.
                path = BitmapUtil.getPath(this, data.getData());
                int degree = BitmapUtil.readPictureDegree(path);
                Intent intent = new Intent(this, ClipActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("degree", degree);
                startActivityForResult(intent, CROP_REQUEST_CODE);

            }
        } else if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK) {

            // This branch needs RESULT_OK, and ClipActivity returns the cropped file's location in
            // the "path" extra. The new avatar is shown before it is uploaded, and only if the
            // file exists.
            String temppath = data.getStringExtra("path");
            File cropFile = new File(temppath);
            if (cropFile.exists()) {
                dealCropIamge(cropFile);
                tophoto(cropFile);
            }
        }
    }

    private File image;

    /**
     * Decodes the crop and keeps BitmapUtil.saveDisplayFile's result in image. It then loads the
     * file twice: round, through PicassoCircleTransform, for the profile row, and unchanged for
     * the enlarged popup.
     */
    private void dealCropIamge(File cropFile) {
        Bitmap photo = BitmapFactory.decodeFile(cropFile.getPath());
        image = BitmapUtil.saveDisplayFile(photo);
        Picasso.with(this)
                .load(cropFile)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .transform(new PicassoCircleTransform())
                .into(iv_photograph);
        Picasso.with(this)
                .load(cropFile)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .into(mPopupImage);
    }

    //进入截图页面
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //4.4及以上先转换为文件路径
        if (Build.VERSION.SDK_INT >= 19) {
            String url = BitmapUtil.getPath(this, uri);
            if (url.isEmpty()) {
                return;
            }
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置图片的宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        //裁剪结果输出到文件，不返回bitmap对象
        CROP_IMAGE_NAME = System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.CROP_IMG_PATH, CROP_IMAGE_NAME)));
        intent.putExtra("return-data", false);
        //启动裁剪
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * 获取用户信息
     */
    //用户信息查询
    public void setmyinfo() {
        // The request starts when the anonymous MyOkHttpUtils subclass is built; no separate start
        // call is made here. Both callbacks close the progress dialog shown first.
        showProgressDialog(R.string.progressing);

        String url = "https://gov-portal.example/hs/cust/detail";
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(UserInfoEditActivity.this, getString(R.string.common_error_server));
                closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                MyApplication.get().logUtil.d("SET_MYINFO response=" + response);
                // Only RESPONSE_SUCCESS fills the screen; any other code only closes the dialog,
                // which has already happened above.
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        UserInfoBean myinfo = FastJsonUtils.getObject(response, UserInfoBean.class);
                        ed_name.setText(myinfo.getNickName());
                        tv_nickname.setText(myinfo.getNickName());
                        // Seeds the baseline used to skip saving an unchanged nickname.
                        mCurrentNickName = myinfo.getNickName();

                        //设置性别
                        if (StringUtils.isBlank(myinfo.getSex())) {
                            tv_sex.setText(getString(R.string.msg_not_choice));
                            MyApplication.get().setSex(getString(R.string.sex_none));
                        } else {
                            tv_sex.setText(myinfo.getSex());
                            sexValue = myinfo.getSex();
                            MyApplication.get().setSex(myinfo.getSex());
                        }

                        //设置生日
                        if (StringUtils.isBlank(myinfo.getBirthday())) {
                            // The placeholder written here is the same text showData checks for
                            // before defaulting to 1990-01-01.
                            tv_birthdayvalue.setText(getString(R.string.tv_brithday));
                        } else {
                            tv_birthdayvalue.setText(myinfo.getBirthday());
                        }
                        //头像
                        if (myinfo.getImgUrl() != null) {
                            imagePath = myinfo.getImgUrl();
                            if (myinfo.getImgUrl().startsWith("http")) {
                                Picasso.with(UserInfoEditActivity.this)
                                        .load(myinfo.getImgUrl())

                                        .placeholder(R.drawable.avatar_default)

                                        .error(R.drawable.avatar_default)

                                        .transform(new PicassoCircleTransform())

                                        .into(iv_photograph);
                                Picasso.with(UserInfoEditActivity.this)
                                        .load(myinfo.getImgUrl())

                                        .placeholder(R.drawable.avatar_default)

                                        .error(R.drawable.avatar_default)

                                        .into(mPopupImage);
                            } else {
                                Picasso.with(UserInfoEditActivity.this)
                                        .load("http://gov-portal.example/hs/" + myinfo.getImgUrl())

                                        .placeholder(R.drawable.avatar_default)

                                        .error(R.drawable.avatar_default)

                                        .transform(new PicassoCircleTransform())

                                        .into(iv_photograph);
                                Picasso.with(UserInfoEditActivity.this)
                                        .load("http://gov-portal.example/hs/" + myinfo.getImgUrl())

                                        .placeholder(R.drawable.avatar_default)

                                        .error(R.drawable.avatar_default)

                                        .into(mPopupImage);
                            }


                        }
                        break;
                }

            }
        };

    }

    /**
     * 上传头像
     */
    public void tophoto(File img) {
        // Passes the field name "imageFile", the name "icity2.png" and the cropped file to
        // MyOkHttpUtils. The reply only closes the dialog, because dealCropIamge has already shown
        // the new picture.
        showProgressDialog(R.string.progressing);

        String url = "https://gov-portal.example/hs/cust/changeCustImage";
        new MyOkHttpUtils(UserInfoEditActivity.this, "imageFile", "icity2.png", img, url) {


            @Override
            public void onIcityError(Call call, Exception e) {
                closeProgressDialog();
                ToastUtil.showShortToast(UserInfoEditActivity.this, getString(R.string.common_error_server));

            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
            }
        };

    }

    /**
     * 姓名、性别、生日设置
     *
     * @param key
     * @param value
     */
    public void saveProfileField(final String key, final String value) {
        // Maps the key to an endpoint: "nickerName" and "gender" have their own, and any other key
        // goes to the birthday one. For example, ("gender", man label) posts {gender: man label}
        // to /cust/changeGender.
        showProgressDialog(R.string.progressing);
        String url = "";
        if (key.equals("nickerName")) {
            url = "/cust/changeNickerName";
        } else if (key.equals("gender")) {
            url = "/cust/changeGender";
        } else {
            url = "/cust/changeBirthday";
        }

        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put(key, value);
        new MyOkHttpUtils(true, this, "https://gov-portal.example/hs" + url, mParams) {


            @Override
            public void onIcityError(Call call, Exception e) {
                closeProgressDialog();
                ToastUtil.showShortToast(UserInfoEditActivity.this, getString(R.string.common_error_server));

            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();

                // Whatever resultCode arrives, a gender reply copies sexValue, as it is when the
                // reply lands, into the application; the value parameter is not used here.
                if ("gender".equals(key)) {
                    MyApplication.get().setSex(sexValue);
                }
            }
        };

    }

    /**
     * Binds the views, builds the enlarged-avatar popup and sets each bind row's label and color.
     */
    private void initView() {
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        but_name = (TextView) findViewById(R.id.but_name);
        tv_title = (TextView) findViewById(R.id.tv_common_title);
        iv_photograph = (ImageView) findViewById(R.id.iv_photograph);
        ed_name = (EditText) findViewById(R.id.ed_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthdayvalue = (TextView) findViewById(R.id.tv_birthdayvalue);
        tv_water = (TextView) findViewById(R.id.tv_water);
        tv_electricity = (TextView) findViewById(R.id.tv_electricty);
        tv_fuelgas = (TextView) findViewById(R.id.tv_fuelgas);
        tv_warm = (TextView) findViewById(R.id.tv_warm);

        tv_identity = (TextView) findViewById(R.id.tv_identity);
        tv_shebao = (TextView) findViewById(R.id.tv_shebao);
        tv_yibao = (TextView) findViewById(R.id.tv_yibao);
        tv_gongjijin = (TextView) findViewById(R.id.tv_gongjijin);

        ed_watervalue = (EditText) findViewById(R.id.ed_watervalue);
        ed_electricityvalue = (EditText) findViewById(R.id.ed_electrictyvalue);
        ed_fuelgasvalue = (EditText) findViewById(R.id.ed_fuelgasvalue);
        ed_warmvalue = (EditText) findViewById(R.id.ed_warmvalue);
        ed_identityvalue = (EditText) findViewById(R.id.ed_identitycode);
        ed_shebaovalue = (EditText) findViewById(R.id.ed_shebaocode);
        ed_yibaovalue = (EditText) findViewById(R.id.ed_yibaocode);
        ed_gongjijinvalue = (EditText) findViewById(R.id.ed_gongjijincode);
        title_back_ll = (LinearLayout) findViewById(R.id.title_back_ll);
        tv_title.setText(getString(R.string.tv_person));

        // Inflated with no parent because it becomes the whole content of a PopupWindow.
        View aboutCodePopupLayout = getLayoutInflater().inflate(
                R.layout.user_headshot_popup, null);
        // Dismisses the popup on the back key and marks the event consumed.
        aboutCodePopupLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mAboutCodePopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        // The last argument makes the popup focusable, so it takes key events and outside touches.
        mAboutCodePopup = new PopupWindow(aboutCodePopupLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mAboutCodePopup.setTouchable(true);
        mAboutCodePopup.setOutsideTouchable(true);
        mAboutCodePopup.setAnimationStyle(R.style.PopupAnimation);
        mPopupImage = (ImageView) aboutCodePopupLayout.findViewById(R.id.user_headshot_popup_image);
        // A tap anywhere on the background closes the enlarged view.
        aboutCodePopupLayout.findViewById(R.id.user_headshot_popup_bg).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mAboutCodePopup.dismiss();
                    }
                });

        // Runs once, before any data loads, so each field holds only what the layout gives it. An
        // empty field gets the blue rgb(0,104,162) "bind" label; a filled one gets the grey
        // rgb(136,136,136) "unbind" label.
        if (TextUtils.isEmpty(ed_watervalue.getText())) {
            tv_water.setTextColor(Color.rgb(0, 104, 162));
            tv_water.setText(getString(R.string.tv_bind));
        } else {
            tv_water.setTextColor(Color.rgb(136, 136, 136));
            tv_water.setText(getString(R.string.tv_unbind));
        }
        if (TextUtils.isEmpty(ed_electricityvalue.getText())) {
            tv_electricity.setTextColor(Color.rgb(0, 104, 162));
            tv_electricity.setText(getString(R.string.tv_bind));
        } else {
            tv_electricity.setTextColor(Color.rgb(136, 136, 136));
            tv_electricity.setText(getString(R.string.tv_unbind));
        }
        if (TextUtils.isEmpty(ed_fuelgasvalue.getText())) {
            tv_fuelgas.setTextColor(Color.rgb(0, 104, 162));
            tv_fuelgas.setText(getString(R.string.tv_bind));
        } else {
            tv_fuelgas.setTextColor(Color.rgb(136, 136, 136));
            tv_fuelgas.setText(getString(R.string.tv_unbind));
        }
        if (TextUtils.isEmpty(ed_warmvalue.getText())) {
            tv_warm.setTextColor(Color.rgb(0, 104, 162));
            tv_warm.setText(getString(R.string.tv_bind));
        } else {
            tv_warm.setTextColor(Color.rgb(136, 136, 136));
            tv_warm.setText(getString(R.string.tv_unbind));
        }
        if (TextUtils.isEmpty(ed_identityvalue.getText())) {
            tv_identity.setTextColor(Color.rgb(0, 104, 162));
            tv_identity.setText(getString(R.string.tv_bind));
        } else {
            tv_identity.setTextColor(Color.rgb(136, 136, 136));
            tv_identity.setText(getString(R.string.tv_unbind));
        }
        if (TextUtils.isEmpty(ed_shebaovalue.getText())) {
            tv_shebao.setTextColor(Color.rgb(0, 104, 162));
            tv_shebao.setText(getString(R.string.tv_bind));
        } else {
            tv_shebao.setTextColor(Color.rgb(136, 136, 136));
            tv_shebao.setText(getString(R.string.tv_unbind));
        }
        if (TextUtils.isEmpty(ed_yibaovalue.getText())) {
            tv_yibao.setTextColor(Color.rgb(0, 104, 162));
            tv_yibao.setText(getString(R.string.tv_bind));
        } else {
            tv_yibao.setTextColor(Color.rgb(136, 136, 136));
            tv_yibao.setText(getString(R.string.tv_unbind));
        }
        if (TextUtils.isEmpty(ed_gongjijinvalue.getText())) {
            tv_gongjijin.setTextColor(Color.rgb(0, 104, 162));
            tv_gongjijin.setText(getString(R.string.tv_bind));
        } else {
            tv_gongjijin.setTextColor(Color.rgb(136, 136, 136));
            tv_gongjijin.setText(getString(R.string.tv_unbind));
        }

    }

    /**
     * 按下返回健
     */
    public void onBackPressed() {
        // Sets the same result code as the title back button before closing.
        setResult(Constants.USER_DETAIL_RESULT);
        super.onBackPressed();

    }

    //选择性别
    public void showPopSex() {
        // The current gender is read from the label, so the placeholder text matches neither
        // button and leaves their colors as they are.
        String sex = String.valueOf(tv_sex.getText());

        // On the first call the layout is inflated and its buttons are looked up and wired to this
        // activity's onClick.
        if (popSex == null) {
            popPjSex = LayoutInflater.from(this).inflate(
                    R.layout.popupwindows_sex, null);

            popSex = new PopupWindow(popPjSex, CommomUtils.getScreenW(context), LinearLayout.LayoutParams.WRAP_CONTENT);


            // ARGB color with alpha 0xB0, which is 176 of 255, so about 69 percent opaque black;
            // it dims what lies behind the popup.
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            popSex.setBackgroundDrawable(dw);
            // Each button is looked up only once and then kept in its field.
            if (but_sex_cancel == null) {
                but_sex_cancel = (Button) popPjSex.findViewById(R.id.but_sex_cancel);
            }

            but_sex_cancel.setOnClickListener(this);


            if (but_sex_women == null) {
                but_sex_women = (Button) popPjSex.findViewById(R.id.btn_sex_women);

            }
            but_sex_women.setOnClickListener(this);

            if (pop_rl == null) {
                pop_rl = (RelativeLayout) popPjSex.findViewById(R.id.pop_rl);
            }
            pop_rl.setOnClickListener(this);

            if (but_sex_man == null) {
                but_sex_man = (Button) popPjSex.findViewById(R.id.btn_sex_man);

            }
            but_sex_man.setOnClickListener(this);

            if (getString(R.string.tv_sex_man).equals(sex)) {

                but_sex_man.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (getString(R.string.tv_set_woman).equals(sex)) {
                but_sex_women.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            popSex.setOutsideTouchable(true);
            popSex.setFocusable(true);


            popSex = new PopupWindow(popPjSex, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        }
        if (popSex != null) {

            // Applied on every call so each showing is focusable, closes on an outside touch and
            // keeps the dimmed background.
            popSex.setOutsideTouchable(true);
            popSex.setFocusable(true);
            // 产生背景变暗效果
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            popSex.setBackgroundDrawable(dw);

            // Anchored to the root view R.id.main, at the bottom and centered across.
            popSex.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Highlights the button that matches the current gender and greys the other.
            if (getString(R.string.tv_sex_man).equals(sex)) {
                but_sex_man.setTextColor(getResources().getColor(R.color.colorPrimary));
                but_sex_women.setTextColor(getResources().getColor(R.color.set_sex_cancle));
            } else if (getString(R.string.tv_set_woman).equals(sex)) {
                but_sex_man.setTextColor(getResources().getColor(R.color.set_sex_cancle));
                but_sex_women.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            // Applies the changes made above to the window already on screen.
            popSex.update();
        }

    }
}
