/*
 * Lets an applicant gather the materials an item requires, by camera photo or gallery image, and
 * submit an online application for that item. onCreate reads the item id, name and code from the
 * launching intent, initView wires the list adapter and the checkbox that sets flag, and initData
 * fetches the material list into list. Each photo result in onActivityResult is read into a byte
 * array in materialsPic while pictures and choseNum are adjusted; other classes can reach the
 * public selection lists and choseNum. On submit, onClick checks the selection counts, then calls
 * uploadify, which stores the returned photo paths in picBean before calling submitSP, or calls
 * submitSP directly with the JSON built by initParams. Every server call first fetches the server
 * time and encrypts the access token with it before the real POST.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.BitmapUtil;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.adapter.OnlineAccessoryAdapter;
import com.caldanor.huhehaote.main.government.bean.MyDataBaseBean;
import com.caldanor.huhehaote.main.government.bean.OnlineAccessory;
import com.caldanor.huhehaote.main.government.bean.SubmitSpBean;
import com.caldanor.huhehaote.main.government.bean.UploadifyBean;
import com.caldanor.huhehaote.main.government.fragment.HomeDynamicNewPageFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 提交准备材料
 *
 */
public class OnlineUploadActivity extends BaseActivity implements View.OnClickListener{

    private TextView title_name, tv_write_evaluate;
    private ImageView iv_onlinload_back;
    private ListView lv_accessory;
    private RelativeLayout relativeLayout_main;
    /**
     * Checkbox whose state sets both flag and the adapter state: 1 when checked, 0 when unchecked.
     */
    private CheckBox submit_window;

    /**
     * Parsed material-list response; onClick refuses to submit while it or its data is null, and
     * initParams reads the item's basic info from it.
     */
    OnlineAccessory bean;//得到的数据
    /**
     * Upload response; initParams reads its j-th path for the j-th entry of materialsPic, so the
     * server's path list must keep the order in which the photos were sent.
     */
    UploadifyBean picBean;

    //创建列表对象并初始化
    private ArrayList<OnlineAccessory.DataBean.MaterialsBean> list = new ArrayList<OnlineAccessory.DataBean.MaterialsBean>();
    /**
     * Built with this activity and the root layout, and fed list through setData and upDataView;
     * its clickPos and IMAGE_FILE_NAME fields tell onActivityResult which row and which temp file
     * a camera result belongs to.
     */
    private OnlineAccessoryAdapter myInvestAdapter;//创建适配器对象
    /**
     * Each map has fileName, fileType, fileContent (the image bytes), fullName and code, the
     * material code of the row it was added for.
     */
    public ArrayList<HashMap<String, Object>> materialsPic = new ArrayList<HashMap<String , Object>>();
    /**
     * Entries are matched by their code key, and initParams casts their data key to
     * MyDataBaseBean.DataEntity to read the document id and name.
     */
    public ArrayList<HashMap<String, Object>> materialsFile = new ArrayList<HashMap<String , Object>>();
    public ArrayList<Integer> materialsChose = new ArrayList<Integer>();
    private PDUtils pdUtils = PDUtils.getInstance();
    /**
     * Starts at 2, which is neither value the checkbox sets; onClick and initParams treat it like
     * 0 until the box is toggled.
     */
    private int flag = 2;
    /**
     * Counts photo results added in onActivityResult; onClick adds it to the file count and
     * choseNum when flag is 1.
     */
    private int pictures = 0;
    /**
     * Decremented once per photo result while pictures is incremented, so photo results alone
     * leave pictures + choseNum unchanged; for example 0 + 3 becomes 1 + 2.
     */
    public int choseNum;
    private String itemId, item_name, item_code;
    /**
     * onActivityResult compares requestCode against these two codes to tell a camera result from a
     * gallery result.
     */
    private static int CAMERA_REQUEST_CODE = 1;
    private static int GALLERY_REQUEST_CODE = 2;

    /**
     * Filled from the intent extras each time initParams runs, not in onCreate.
     */
    private String cardNum, name, phone, bottomCard, bottomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView and initData because the title shows item_name and
        // the material request sends item_code.
        setContentView(R.layout.activity_onlinupload);
        itemId = getIntent().getStringExtra("item_id");
        item_name = getIntent().getStringExtra("item_name");
        item_code = getIntent().getStringExtra("item_code");
        initView();
        initData();

    }

    private void initView() {
        title_name = (TextView) findViewById(R.id.title);
        title_name.setText(item_name);
        relativeLayout_main = (RelativeLayout) findViewById(R.id.main);
        iv_onlinload_back = (ImageView) findViewById(R.id.iv_onlinload_back);
        lv_accessory = (ListView) findViewById(R.id.lv_accessory);
        tv_write_evaluate = (TextView) findViewById(R.id.tv_write_evaluate);
        submit_window = (CheckBox) findViewById(R.id.submit_window);
        //使用适配器填充数据
        myInvestAdapter = new OnlineAccessoryAdapter(this, relativeLayout_main);
        lv_accessory.setAdapter(myInvestAdapter);
        iv_onlinload_back.setOnClickListener(this);
        tv_write_evaluate.setOnClickListener(this);

        // The adapter receives the initial flag of 2 before any checkbox change.
        myInvestAdapter.setState(flag);
        // Toggling sets the adapter state and flag to the same value; onClick and initParams read
        // flag to choose their rules.
        submit_window.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    myInvestAdapter.setState(1);
                    flag = 1;
                } else {
                    myInvestAdapter.setState(0);
                    flag = 0;
                }
            }
        });

    }

    /**
     * 联网请求数据
     * 设置适配器
     */
    private void initData() {
        // The server time is fetched first because EncryptUtil.encryptToken needs it together with
        // the access token; the encrypted token is then sent to getPermission with item_code.
        OkHttpUtils
                .get()
                .url("http://service.example/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed time request closes the activity, since no material list can be
                        // loaded without it.
                        ToastUtil.showShortToast(OnlineUploadActivity.this,"服务器异常,获取列表失败！");
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        // If encryption throws, the exception is only printed and the POST is
                        // still built with encryptToke left null.
                        String encryptToke = null;
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String url = "https://service.example/hs/c/api.inlcity/getPermission";
                        OkHttpUtils.post().url(url)
                                .addParams("validation", "1")
                                .addParams("access_token", encryptToke)
                                .addParams("itemCode", item_code)
                                .build()
                                .writeTimeOut(15000).connTimeOut(15000).readTimeOut(15000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // A network failure here also finishes the activity,
                                        // whereas a blank or unparsable body below only shows a
                                        // toast and leaves the screen open with an empty list.
                                        MyApplication.get().logUtil.e(e.toString());
                                        ToastUtil.showShortToast(OnlineUploadActivity.this,"服务器异常,获取列表失败！");
                                        finish();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        MyApplication.get().logUtil.e(response);
                                        if (StringUtils.isBlank(response)) {
                                            ToastUtil.showShortToast(OnlineUploadActivity.this, "获取列表失败");
                                        } else {
                                            // The body must parse into OnlineAccessory with
                                            // non-null data; each of the three failure checks
                                            // shows the same toast.
                                            bean = FastJsonUtils.getObject(response, OnlineAccessory.class);
                                            if (bean == null) {
                                                ToastUtil.showShortToast(OnlineUploadActivity.this, "获取列表失败");
                                            } else {
                                                OnlineAccessory.DataBean dataBean = bean.getData();
                                                if (dataBean == null) {
                                                    ToastUtil.showShortToast(OnlineUploadActivity.this, "获取列表失败");
                                                } else {
                                                    List<OnlineAccessory.DataBean.MaterialsBean> materialList = dataBean.getMaterials();
                                                    // Materials are appended to list rather than
                                                    // replacing it, and the adapter gets the same list
                                                    // object that onActivityResult and initParams later
                                                    // index by position.
                                                    list.addAll(materialList);
                                                    myInvestAdapter.setData(list);
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 删除已经选择的材料（拍照）
     * @param code 材料code
     */
    public synchronized void removePic(String code) {
        // Linear search for the first entry whose code matches; the string concatenation turns a
        // missing code into the text null instead of throwing.
        HashMap<String, Object> item;
        int picSize = materialsPic.size();
        for (int i = 0; i < picSize; i++) {
            item = materialsPic.get(i);
            String picCode = "" + item.get("code");
            if (picCode.equals(code)) {
                // The break is needed because picSize was read before the loop; continuing after a
                // removal would step past the shortened list. Only the first match goes, so
                // another entry with the same code stays.
                materialsPic.remove(item);
                break;
            }
        }
    }

    /**
     * 删除已经选择的材料（选择文件）
     * @param code 材料code
     */
    public synchronized void removeFile(String code) {
        // Same search and removal as removePic, over materialsFile.
        HashMap<String, Object> item;
        int fileSize = materialsFile.size();
        for (int i = 0; i < fileSize; i++) {
            item = materialsFile.get(i);
            String fileCode = "" + item.get("code");
            if (fileCode.equals(code)) {
                materialsFile.remove(item);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back image closes the screen; the submit text picks a rule by flag and goes through
        // uploadify when there are photos, otherwise straight to submitSP.
        switch (v.getId()) {
            //提交
            case R.id.tv_write_evaluate:
                // bean stays null until the material list has loaded, and initParams dereferences
                // bean.getData(), so submission stops here.
                if (bean == null || bean.getData() == null) {
                    ToastUtil.showShortToast(this, "获取列表失败");
                    break;
                }
                // flag 1 allows submission with nothing selected, or once the counts reach the
                // list size; any other flag needs the selections to equal the number of materials
                // exactly.
                if (flag == 1) {
                    //判断用户是否选择了材料
                    if (materialsFile.size() ==  0 && materialsPic.size() == 0) {
                        // With nothing selected, initParams adds one empty windowsub entry per
                        // material and no metail entries, and no upload is needed.
                        String params = JSON.toJSONString(initParams());
                        submitSP(params);
                    } else {
                        int picSize = materialsPic.size();
                        int fileSize = materialsFile.size();
                        //判断是否已经选择完所有材料
                        if ( pictures + fileSize + choseNum  >= list.size()) {
                            pdUtils.showProgressDialog(this, "", "提交中");
                            // Without photos there is nothing to upload, so the file entries go
                            // directly into initParams.
                            if (picSize == 0) {
                                String params = JSON.toJSONString(initParams());
                                submitSP(params);
                            } else {
                                // Only the four upload keys are copied and code is dropped, so the
                                // server reply is mapped back to materials by position in
                                // materialsPic, not by code.
                                ArrayList<HashMap<String, Object>> array = new ArrayList<HashMap<String, Object>>();
                                HashMap<String,Object> data;
                                HashMap<String, Object> object;
                                String json;
                                for (int i = 0; i < picSize; i++) {
                                    data = materialsPic.get(i);
                                    object = new HashMap<String, Object>();
                                    object.put("fileName", data.get("fileName"));
                                    object.put("fileType", data.get("fileType"));
                                    object.put("fileContent", data.get("fileContent"));
                                    object.put("fullName", data.get("fullName"));
                                    array.add(object);
                                }
                                json = JSON.toJSONString(array);
                                uploadify(json);
                            }
                        } else {
                            ToastUtil.showLongToast(this, "请选择完上传资料");
                        }
                    }
                } else {
                    int picSize = materialsPic.size();
                    int fileSize = materialsFile.size();
                    // Example: 3 materials with 2 photos and 1 file give 3 == 3 and submit; 2
                    // photos and no file show the toast, and a count above the list size also
                    // fails this equality.
                    if (picSize + fileSize == list.size()) {
                        pdUtils.showProgressDialog(this, "", "提交中");
                        if (picSize == 0) {
                            String params = JSON.toJSONString(initParams());
                            submitSP(params);
                        } else {
                            // Same upload payload as the flag 1 branch; photos are uploaded before
                            // submitSP so that picBean holds their paths when initParams runs.
                            ArrayList<HashMap<String, Object>> array = new ArrayList<HashMap<String, Object>>();
                            HashMap<String,Object> data;
                            HashMap<String, Object> object;
                            String json;
                            for (int i = 0; i < picSize; i++) {
                                data = materialsPic.get(i);
                                object = new HashMap<String, Object>();
                                object.put("fileName", data.get("fileName"));
                                object.put("fileType", data.get("fileType"));
                                object.put("fileContent", data.get("fileContent"));
                                object.put("fullName", data.get("fullName"));
                                array.add(object);
                            }
                            json = JSON.toJSONString(array);
                            uploadify(json);
                        }
                    } else {
                        ToastUtil.showLongToast(this, "请选择完上传资料");
                    }
                }

                break;
            case R.id.iv_onlinload_back:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so nothing is marked selected and no counter changes.
        if (resultCode == RESULT_OK) {

            String name;
            //拍照返回图片数据
            if (requestCode == CAMERA_REQUEST_CODE) {
                // The row at the adapter's clickPos is marked selected and as a photo before the
                // file is read; isPic is what later makes initParams look in materialsPic rather
                // than materialsFile.
                pdUtils.showProgressDialog(this, "", "保存信息中");
                ArrayList<OnlineAccessory.DataBean.MaterialsBean> beanList = list;
                int clickPos = myInvestAdapter.clickPos;
                OnlineAccessory.DataBean.MaterialsBean bean = beanList.get(clickPos);
                bean.setSelected(true);
                bean.setPic(true);
                beanList.set(clickPos, bean);
                myInvestAdapter.upDataView(beanList);
                name = myInvestAdapter.IMAGE_FILE_NAME;
                // The camera image is not taken from the result intent but from the file named by
                // the adapter's IMAGE_FILE_NAME under Constants.TEMP_IMG_PATH.
                File tempFile = new File(Constants.TEMP_IMG_PATH, name);

                try {
                    //读取拍照得到的图片文件，并将其保存到list中
                    byte[] bs = new byte[(int) tempFile.length()];
                    FileInputStream fis = new FileInputStream(tempFile);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The file is copied in 2048-byte chunks until read returns -1, so the stream
                    // ends up holding the whole image whatever its size.
                    byte[] bb = new byte[2048];
                    int ch;
                    ch = fis.read(bb);
                    while (ch != -1) {
                        byteArrayOutputStream.write(bb, 0, ch);
                        ch = fis.read(bb);
                    }
                    byte[] by = byteArrayOutputStream.toByteArray();
                    HashMap<String, Object> material = new HashMap<String, Object>();
                    // A file a.jpg gives fileName a, fileType .jpg and fullName a.jpg; code ties
                    // the entry to the clicked material.
                    material.put("fileName", name.replace(".jpg", ""));
                    material.put("fileType", ".jpg");
                    material.put("fileContent", by);
                    material.put("fullName", name);
                    material.put("code", list.get(clickPos).getMATERIAL_CODE());
                    materialsPic.add(material);
                    // The counters change only after the entry is added; on a read exception
                    // neither happens.
                    pictures++;
                    choseNum--;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The catch blocks fall through to here, so the dialog closes on both the success
                // and the exception path.
                pdUtils.closeProgressDialog();
            } else if (requestCode == GALLERY_REQUEST_CODE) {//选择文件返回图片数据
                // A gallery result without an intent is ignored.
                if (data != null) {
                    pdUtils.showProgressDialog(this, "", "保存信息中");
                    ArrayList<OnlineAccessory.DataBean.MaterialsBean> beanList = list;
                    int clickPos = myInvestAdapter.clickPos;
                    // The row update is guarded against an empty list, and the code lookup below
                    // has the same guard, leaving the code empty in that case.
                    if (beanList != null && beanList.size() != 0) {
                        OnlineAccessory.DataBean.MaterialsBean bean = beanList.get(clickPos);
                        bean.setSelected(true);
                        bean.setPic(true);
                        beanList.set(clickPos, bean);
                        myInvestAdapter.upDataView(beanList);
                    }
                    //选择的图片uri
                    Uri uri = data.getData();
                    // The content resolver is asked for the file path and the display name; the
                    // display name is what names the entry.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null,
                            null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    cursor.getString(columnIndex);
                    String pictureName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
                    cursor.close();
                    // Splitting on dots gives the name and extension, for example photo.jpg gives
                    // photo and jpg; unlike the camera branch the type has no leading dot.
                    String nameStrs[] = pictureName.split("\\.");
                    String path = BitmapUtil.getPath(this, data.getData());
                    BitmapUtil.readPictureDegree(path);

                    // 屏幕宽度减去两侧边距
                    int mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, this.getResources().getDisplayMetrics());
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    width = width - mHorizontalPadding * 2;
                    Bitmap bitmap = BitmapUtil.convertToBitmap(path, width, width);
                    //上传的是png图片
                    String pathUrl = Constants.TEMP_IMG_PATH + System.currentTimeMillis() + ".png";
                    BitmapUtil.savePhotoToSDCard(bitmap, pathUrl);
                    File tempFile = new File(pathUrl);
                    try {
                        //读取得到的图片文件，并将其保存到list中
                        byte[] bs = new byte[(int) tempFile.length()];
                        FileInputStream fis = new FileInputStream(tempFile);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] bb = new byte[2048];
                        int ch;
                        ch = fis.read(bb);
                        while (ch != -1) {
                            byteArrayOutputStream.write(bb, 0, ch);
                            ch = fis.read(bb);
                        }
                        byte[] by = byteArrayOutputStream.toByteArray();
                        HashMap<String, Object> material = new HashMap<String, Object>();
                        material.put("fileName", nameStrs[0]);
                        material.put("fileType", nameStrs[1]);
                        material.put("fileContent", by);

                        MyApplication.get().logUtil.e(material.get("fileContent"));
                        material.put("fullName", pictureName);
                        String code = "";
                        if (list != null && list.size() != 0) {
                            code = list.get(clickPos).getMATERIAL_CODE();
                        }
                        material.put("code", code);
                        materialsPic.add(material);
                        // Same counter update as the camera branch.
                        pictures++;
                        choseNum--;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    pdUtils.closeProgressDialog();

                }
            }
        }

    }

    /**
     * 上传照片，并返回文件地址
     * @param json 参数json
     */
    private void uploadify(final String json) {
        // Same two-step pattern as initData: server time, encrypted token, then the POST with the
        // photo JSON as attachment. Every failure path closes the progress dialog opened in
        // onClick; only a parsed reply with nonzero state moves on to submitSP, which closes it
        // later.
        OkHttpUtils
                .get()
                .url("http://service.example/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pdUtils.closeProgressDialog();
                        ToastUtil.showShortToast(OnlineUploadActivity.this,"提交失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        String encryptToke = null;
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OkHttpUtils.post().url("https://service.example/hs/c/api.inlcity/uploadify")
                                .addParams("validation", "1")
                                .addParams("access_token", encryptToke)
                                .addParams("attachment", json)
                                .build()
                                .writeTimeOut(15000).connTimeOut(15000).readTimeOut(15000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        pdUtils.closeProgressDialog();
                                        MyApplication.get().logUtil.e(e.toString());
                                        ToastUtil.showShortToast(OnlineUploadActivity.this,"提交失败");

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        MyApplication.get().logUtil.e(response);
                                        if (StringUtils.isBlank(response)) {
                                            pdUtils.closeProgressDialog();
                                            ToastUtil.showShortToast(OnlineUploadActivity.this, "提交失败");
                                        } else {
                                            // Kept in a field because initParams reads the
                                            // returned paths from it while building the metail
                                            // entries.
                                            picBean = FastJsonUtils.getObject(response, UploadifyBean.class);
                                            if (picBean == null || picBean.getState() == 0) {
                                                pdUtils.closeProgressDialog();
                                                ToastUtil.showShortToast(OnlineUploadActivity.this, "提交失败");
                                            } else {
                                                //得到路径后的后续操作
                                                String params = JSON.toJSONString(initParams());
                                                submitSP(params);
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 提交网上申请的参数
     * @return 参数
     */
    private HashMap<String, Object> initParams() {
        // The map is rebuilt on each call from list, the selection lists, picBean and the intent
        // extras; the caller turns it into JSON for submitSP.
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Dereferences bean.getData(), which onClick checks before any submit path runs.
        OnlineAccessory.DataBean.ItemBasicInfoBean baseInfo = bean.getData().getItemBasicInfo();
        params.put("formId", baseInfo.getFORM_ID());
        params.put("dataId", "");//数据Id
        //Metail
        ArrayList<HashMap<String, Object>> matails = new ArrayList<HashMap<String, Object>>();

        //windowsub
        ArrayList<HashMap<String, Object>> windowsubs = new ArrayList<HashMap<String, Object>>();

        Intent intent = getIntent();
        cardNum = intent.getStringExtra("card_id");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        bottomCard = intent.getStringExtra("bottom_card");
        bottomName = intent.getStringExtra("bottom_name");
        String materialCode;

        // One pass per material. With flag 1 or any selection, each material adds either an empty
        // windowsub entry, when nothing at all is selected, or one metail entry; with flag 0 or 2
        // and no selection it adds nothing.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            OnlineAccessory.DataBean.MaterialsBean bean = list.get(i);
            materialCode = bean.getMATERIAL_CODE();
            if (flag == 1 || materialsFile.size() + materialsPic.size() > 0) {
                if (materialsFile.size() == 0 && materialsPic.size() == 0) {
                    HashMap<String, Object> windowsub = new HashMap<String, Object>();
                    windowsub.put("code", "");
                    windowsub.put("name", "");
                    windowsubs.add(windowsub);
                } else {

                    HashMap<String, Object> itemData = new HashMap<String, Object>();
                    itemData.put("DOCUMENT_NAME", bean.getNAME());

                    HashMap<String, Object> item;

                    String code;
                    // Photo rows find the first materialsPic entry with their code and take the
                    // path at that same index j from picBean, which is why the upload order must
                    // match materialsPic.
                    if (bean.isPic()) {
                        int picSize = materialsPic.size();
                        List<UploadifyBean.DataBean> picItem = picBean.getData();
                        for (int j = 0; j < picSize; j++) {
                            item = materialsPic.get(j);
                            code = "" + item.get("code");
                            if (materialCode.equals(code)) {
                                itemData.put("FILE_PATH", picItem.get(j).getPath());
                                itemData.put("FILE_NAME", "icon-x.png");
                                break;
                            }
                        }
                    } else {
                        // Other rows take the document id and name from the matching materialsFile
                        // entry; a row without a match still gets a metail item, only without
                        // FILE_PATH and FILE_NAME.
                        int materialSize = materialsFile.size();
                        for (int j = 0; j < materialSize; j++) {
                            item = materialsFile.get(j);
                            code = "" + item.get("code");
                            if (materialCode.equals(code)) {
                                MyDataBaseBean.DataEntity entity = (MyDataBaseBean.DataEntity) item.get("data");
                                itemData.put("FILE_PATH", entity.getDOCID());
                                itemData.put("FILE_NAME", entity.getNAME());
                                break;
                            }
                        }
                    }
                    itemData.put("DOCUMENT_ID", bean.getMATERIAL_CODE());
                    itemData.put("URL", "");
                    itemData.put("TYPE", "1");
                    itemData.put("OPERATOR_ID", "");
                    itemData.put("OPERATOR_NAME", bottomName);

                    matails.add(itemData);
                }

            }


        }
        params.put("metail", matails);
        params.put("windowsub", windowsubs);
        HashMap<String, Object> servicelist = new HashMap<String, Object>();
        servicelist.put("ApplicantName", bottomName);
        servicelist.put("ApplicantID", bottomCard);
        servicelist.put("ApplicantMobile", phone);
        servicelist.put("ApplicantAddress", "");
        params.put("servicelist", servicelist);

        // ucid comes from the kingw preferences, falling back to MyApplication's getUserId_2 when
        // the key is absent.
        SharedPreferences sp= this.getSharedPreferences("kingw", MODE_PRIVATE);
        String ucid = sp.getString("ucid", MyApplication.get().getUserId_2());

        params.put("zjhm", cardNum);
        params.put("sqrxm", bottomName);
        params.put("lxrphone", phone);
        params.put("userName", name);
        params.put("ucid", ucid);
        params.put("lxrxm", bottomName);

        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("sptype", "1");//申报类型（1：网上申报、2窗口申报）窗口默认：全部选择窗口申报后提交必填资料

        info.put("base", "");//个人办事用户信息
        info.put("identityType", "10");
        // A blank bottomCard or bottomName is replaced by fixed text, so idcardNo, idcardNo1 and
        // name are never blank.
        if (StringUtils.isBlank(bottomCard)) {
            info.put("idcardNo1", "bottomCard");
            info.put("idcardNo", "bottomCard");
        } else {
            info.put("idcardNo1", bottomCard);
            info.put("idcardNo", bottomCard);
        }
        if (StringUtils.isBlank(bottomName)) {
            info.put("name", "name");
        } else {
            info.put("name", bottomName);
        }
        // Apart from the phone, the personal fields below are fixed values rather than values from
        // the intent.
        info.put("linkPhone1", phone);
        info.put("linkPhone", phone);
        info.put("sex", "男");
        info.put("linkAddress", "济南");
        info.put("nativePlace", "12");
        info.put("email", "user@mail.example");
        info.put("nation", "汉族");
        info.put("birthday_str", "");
        info.put("education", "BK");
        info.put("politicalStatus", "DY");
        info.put("country", "");//籍贯_国
        info.put("province", "省份");//籍贯_省
        info.put("city", "地级市");//籍贯_市
        info.put("county", "市，县级市，区");//籍贯_县市区
        info.put("homeAddress", "");//现住址_详细地址
        info.put("postCode", "");//现住址_邮编

        params.put("info", info);

        params.put("objectType", "1");//办事主体：1：自然人/个人；2：法人/单位；
        // The item fields come from the basic info in the loaded material list, so they describe
        // the item that getPermission returned.
        params.put("powerType", baseInfo.getTYPE());//类型
        params.put("itemId", baseInfo.getITEM_ID());
        params.put("itemCode", baseInfo.getITEM_CODE());
        params.put("itemName", baseInfo.getITEM_NAME());
        params.put("orgCode", baseInfo.getORG_CODE());//部门编号
        params.put("orgName", baseInfo.getORG_NAME());//部门名称
        params.put("regionCode", baseInfo.getREGION_CODE());//行政区域编号
        params.put("regionName", baseInfo.getREGION_NAME());//行政区域名称
        params.put("receiveNum", "");//收件号
        params.put("formName", baseInfo.getFORM_NAME());
        params.put("InnerCode", "icity365");//内部编号
        params.put("power_source", "");//文件ViewFileUuid
        params.put("assort", "1");//系统分类（1：政务服务，2：预约服务）
        params.put("Transferred", "1");
        params.put("state", "sp");//申请来源（wx：微信，sp：审批系统，ydb：移动网办，ly：来源系统）
        params.put("ly", "icity365");
        return params;
    }

    /**
     * 提交申请
     * @param json 参数json串
     */
    private void submitSP(final String json) {

        // Same time-then-token sequence as the other requests; the JSON is logged before the POST.
        OkHttpUtils
                .get()
                .url("http://service.example/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pdUtils.closeProgressDialog();
                        ToastUtil.showShortToast(OnlineUploadActivity.this, "提交失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        String encryptToke = null;
                        try {
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyApplication.get().logUtil.e(json);
                        OkHttpUtils.post().url("https://service.example/hs/c/api.inlcity/submitSP")
                                .addParams("validation", "1")
                                .addParams("access_token", encryptToke)
                                .addParams("data", json)
                                .build()
                                .writeTimeOut(15000).connTimeOut(15000).readTimeOut(15000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // A network error closes the dialog and leaves the user on
                                        // this screen, so the submission can be tried again.
                                        pdUtils.closeProgressDialog();
                                        MyApplication.get().logUtil.e(e.toString());
                                        ToastUtil.showShortToast(OnlineUploadActivity.this, "提交失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // Any reply, blank, failed or successful, ends with
                                        // closing the dialog and LoginUtils.jumpLoginBack with the
                                        // HomeDynamicNewPageFragment class name, after a toast
                                        // that depends on the parsed state.
                                        MyApplication.get().logUtil.e(response);
                                        if (StringUtils.isBlank(response)) {
                                            ToastUtil.showShortToast(OnlineUploadActivity.this, "该功能还没上线，请稍等");
                                        } else {
                                            SubmitSpBean submitSpBean = FastJsonUtils.getObject(response, SubmitSpBean.class);
                                            // A null parse or state 0 counts as not accepted; any
                                            // other state counts as success.
                                            if (submitSpBean == null || submitSpBean.getState() == 0) {
                                                ToastUtil.showShortToast(OnlineUploadActivity.this, "该功能还没上线，请稍等");
                                            } else {
                                                ToastUtil.showShortToast(OnlineUploadActivity.this, "提交成功");
                                            }
                                        }
                                        pdUtils.closeProgressDialog();
                                        LoginUtils.jumpLoginBack(OnlineUploadActivity.this, HomeDynamicNewPageFragment.class.getName());
                                    }
                                });
                    }
                });
    }
}
