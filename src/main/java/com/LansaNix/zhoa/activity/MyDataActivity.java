/*
 * Shows the current user's profile from the UserInfo singleton in editable fields and saves it
 * through MyDataController. The right title button checks the email and phone, packs the fields
 * into a JSON string and sends it with editUser. A "true" reply in onEditUser copies the same
 * values back into UserInfo, posts an empty EventBus event and closes the screen. On creation the
 * screen also logs in again with the saved credentials, and a successful login refills the fields.
 * The avatar fields path, uri and picName carry state from the photo listener through cropImage
 * and onActivityResult to onHttpSuccess, so each step reads what the step before it stored.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.album.AlbumActivity;
import com.LansaNix.zhoa.application.CommonDef;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.controller.AbsentController;
import com.LansaNix.zhoa.controller.LoginController;
import com.LansaNix.zhoa.controller.MyDataController;
import com.LansaNix.zhoa.controller.TimePickerController;
import com.LansaNix.zhoa.impl.OnEditUserListener;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnLoginSuccessListener;
import com.LansaNix.zhoa.popupwindow.PopUpWindowForPhotoUtils;
import com.LansaNix.zhoa.util.FileUtils;
import com.LansaNix.zhoa.util.ImageUtils;
import com.LansaNix.zhoa.util.SharedPrefUtil;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;
import com.LansaNix.zhoa.view.HeadView;
import com.bigkoo.pickerview.OptionsPickerView;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile editing screen. Saving posts the edited fields through MyDataController. The avatar flow
 * chains the CommonDef request codes: the camera or the album, then the crop, which leads to the
 * upload.
 */
public class MyDataActivity extends BaseConfigTitleActivity
        implements View.OnClickListener, OnHttpSuccessListener,
        OnEditUserListener, OptionsPickerView.OnOptionsSelectListener, AbsentController.OnTimeSelectListener ,OnLoginSuccessListener{
    /**
     * Value of mSelectType that sends onOptionsSelect to the gender case. It is the only type
     * defined, so options1 there always indexes mSex.
     */
    private static final int TYPE_SELECT_SEX = 0;

    private HeadView mHeadView;
    private LoginController mLoginController;
    private EditText mUserName;
    private EditText mRealName;
    private EditText mPhone;
    private EditText mEmail;
    private TextView mDepartment;
    private TextView mBirthday;
    private TextView mGender;
    private MyDataController mDataController;
    private int mSelectType;
    /**
     * Gender picker entries. Saving sends "1" when the label equals "男" and "0" for any other
     * label, so the order of this array decides the mapping.
     */
    private String[] mSex = new String[]{"男", "女"};
    private TimePickerController mAbsentController;
    private EditText mAddress;

    @Override
    protected String getTitleString() {
        return "我的信息";
    }

    @Override
    protected String getRightTitleString() {
        return "保存";
    }

    /**
     * Runs only when validate passes. Gender is sent as "1" or "0" from the label text, and
     * DepartmentID comes from UserInfo rather than from a field. The server reply arrives later in
     * onEditUser, which commits the values locally.
     */
    @Override
    protected void clickRightImage(View v) {
        if (validate()) {
            JSONObject json = new JSONObject();
            try {
                json.put("RealName", mRealName.getText().toString());
                json.put("NickName", mUserName.getText().toString());
                json.put("Gender", TextUtils.equals(mGender.getText().toString(), "男") ? "1" : "0");
                json.put("Mobile", mPhone.getText().toString());
                json.put("Email", mEmail.getText().toString());
                json.put("Birthday", mBirthday.getText().toString());
                json.put("Address",mAddress.getText().toString());
                json.put("DepartmentName",mDepartment.getText().toString());
                json.put("DepartmentID", UserInfo.getInstance().getDepartmentId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDataController.editUser(json.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        init();
        setViewData();
        // Logs in again with the stored "username" and "pwd", using "" when a value is missing.
        // This activity is the listener, so onLoginSuccess reruns setViewData with the refreshed
        // UserInfo.
        mLoginController.login(SharedPrefUtil.getString(this,"username",""),SharedPrefUtil.getString(this,"pwd",""),this);
    }

    @Override
    protected void findView() {
        mHeadView = (HeadView) findViewById(R.id.headview);
        mUserName = (EditText) findViewById(R.id.username);
        mRealName = (EditText) findViewById(R.id.realname);
        mPhone = (EditText) findViewById(R.id.phone);
        mBirthday = (TextView) findViewById(R.id.birthday);
        mEmail = (EditText) findViewById(R.id.email);
        mDepartment = (TextView) findViewById(R.id.unit);
        mGender = (TextView) findViewById(R.id.gender);
        mAddress = (EditText) findViewById(R.id.tv_address);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_gender).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
    }

    private void init() {
        mLoginController = new LoginController(this);
        mDataController = new MyDataController(this);
        mAbsentController = new TimePickerController(this);
        mDataController.setOnHttpSuccessListener(this);
        mDataController.setOnEditUserListener(this);
        // mListener is handed to showPhotoPopUpWindow in onClick. Its two buttons start the camera
        // or the album with the request codes that onActivityResult switches on.
        mListener = new PopUpWindowForPhotoUtils.OnPhotoButtonClickListener() {

            @Override
            public void onTakePhotoButton() {
                Intent cameraIntent = new Intent();
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // The capture file name is the current millisecond count plus ".png" under
                // CommonDef.PHOTO_PATH.
                File file = new File(CommonDef.PHOTO_PATH + System.currentTimeMillis() + ".png");
                if (file.exists()) {
                    file.delete();
                }
                // The camera result does not carry the file location, so path and uri are kept in
                // fields for the camera case of onActivityResult.
                path = file.getAbsolutePath();
                uri = Uri.fromFile(file);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(cameraIntent, CommonDef.TAKE_PICTURE_FROM_CAMERA);
            }

            @Override
            public void onSelectPhotoButton() {
                // AlbumActivity returns the chosen image as the "path" string extra, which the
                // gallery case reads.
                Intent intent = new Intent(MyDataActivity.this, AlbumActivity.class);
                startActivityForResult(intent, CommonDef.TAKE_PICTURE_FROM_GALLERY);
            }
        };
    }

    private void setViewData() {
        SystemUtil.hideSoftKeyBoard(this);
        mHeadView.setHeadView(UserInfo.getInstance().getHeadIcon(), UserInfo.getInstance().getRealName());
        mUserName.setText(UserInfo.getInstance().getNickName());
        mRealName.setText(UserInfo.getInstance().getRealName());
        mPhone.setText(UserInfo.getInstance().getMobile());
        // The real name and mobile lock once they are set. A non-empty value disables the field
        // and hides its arrow, while an empty value leaves it editable.
        if(!TextUtils.isEmpty(UserInfo.getInstance().getRealName())) {
            mRealName.setEnabled(false);
            findViewById(R.id.arrow_right3).setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(UserInfo.getInstance().getMobile())){
            mPhone.setEnabled(false);
            findViewById(R.id.arrow_right4).setVisibility(View.INVISIBLE);
        }
        // Keeps only the text before the first space and turns slashes into dashes, so "Y/M/D
        // hh:mm:ss" becomes "Y-M-D". split always returns at least one element, so birthday[0]
        // exists.
        String[] birthday = UserInfo.getInstance().getBirthday().split(" ");
        if (birthday.length > 0) {
            mBirthday.setText(birthday[0].replace("/", "-"));
        }
        mEmail.setText(UserInfo.getInstance().getEmail());
        mDepartment.setText(UserInfo.getInstance().getDepartmentName());
        // A stored gender of "1" shows "男". Any other value, null included, shows "女".
        mGender.setText(TextUtils.equals(UserInfo.getInstance().getGender(), "1") ? "男" : "女");
        mDepartment.setText(UserInfo.getInstance().getDepartmentName());
        mAddress.setText(UserInfo.getInstance().getAddress());
    }

    // 裁剪图片,采用原生自带的裁剪功能
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // "output" is a new file, so the picture that is cropped stays as it was. The crop case
        // reads the result back from the uri field.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        this.uri = Uri.fromFile(new File(SystemUtil.getPhotoPath() + System.currentTimeMillis() + ".jpg"));
        intent.putExtra("output", this.uri);
        intent.putExtra("crop", "true");
        // Asks for a square 1:1 crop scaled to outputX by outputY. Every call here passes 400 by
        // 400.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // With return-data false, the result intent holds no bitmap; only the output file has the
        // crop.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act. A cancelled camera, album or crop leaves path and uri
        // unchanged and uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照完成后开始裁剪照片
                case CommonDef.TAKE_PICTURE_FROM_CAMERA: {
                    // The camera image is loaded through uri at 400 by 400. It is rotated by the
                    // degree read from the original capture at path and saved as a new JPEG under
                    // /OASystem/, and that copy is what gets cropped.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Bitmap bitmap = ImageUtils.getUriBitmap(this, uri, 400, 400);
                        int degree = ImageUtils.readPictureDegree(path);
                        Bitmap bm = ImageUtils.rotaingImageView(degree, bitmap);
                        path = FileUtils.saveBitToSD(bm,
                                SystemUtil.getSDCardPath() + "/OASystem/" + System.currentTimeMillis() + ".jpg");
                        uri = Uri.fromFile(new File(path));
                        cropImage(uri, 400, 400, CommonDef.CROP_PICTURE);
                    } else {
                        return;
                    }
                    break;
                }
                case CommonDef.TAKE_PICTURE_FROM_GALLERY: {
                    // The album's "path" extra becomes a content uri. The MediaStore DATA column
                    // then gives the file path, and cropImage receives this uri.
                    uri = FileUtils.getUriFromPath(this, data.getStringExtra("path"));
                    // 获取图片的路径
                    String[] proj = {MediaStore.Images.Media.DATA};
                    @SuppressWarnings("static-access")
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(column_index);
                    cropImage(uri, 400, 400, CommonDef.CROP_PICTURE);
                    break;
                }
                case CommonDef.CROP_PICTURE: {
                    // Here uri is the output file that cropImage created. For example, user id 7
                    // gives picName "7_<millis>.jpg", which is saved again under /OASystem/ and
                    // uploaded. picName stays in its field for onHttpSuccess.
                    Bitmap cropPhoto = ImageUtils.getUriBitmap(this, uri, 400, 400);
                    picName = UserInfo.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".jpg";
                    path = FileUtils.saveBitToSD(cropPhoto, SystemUtil.getSDCardPath() + "/OASystem/" + picName);
                    mDataController.uploadUserPic(path, picName);
                    break;
                }

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Avatar state shared across the request-code steps. path always holds the most recently saved
     * local file.
     */
    private String picName;

    private String path;
    private Uri uri;
    private PopUpWindowForPhotoUtils.OnPhotoButtonClickListener mListener;

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // A reply whose text is "true" counts as success. The local copy at path is deleted, the
        // head icon becomes "/Resource/PhotoFile/" plus picName, and an empty string is posted on
        // EventBus for its subscribers. Any other reply shows a failure toast.
        if ("true".equals(object.toString())) {
            FileUtils.deleteFile(path);
            UserInfo.getInstance().setHeadIcon("/Resource/PhotoFile/" + picName);
            mHeadView.setHeadView(UserInfo.getInstance().getHeadIcon(), UserInfo.getInstance().getRealName());
            EventBus.getDefault().post("");
        } else {
            ToastUtil.showMsg("头像上传失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                mDataController.showPhotoPopUpWindow(mListener);
                break;
            case R.id.rl_gender:
                // Set before showing the picker so that onOptionsSelect knows which list the index
                // belongs to.
                mSelectType = TYPE_SELECT_SEX;
                mDataController.showSelectSex(Arrays.asList(mSex), this);
                break;
            case R.id.rl_birthday:
                // The picker reports back through onSelect with mBirthday as the target view.
                mAbsentController.showBirthdayPicker(mBirthday, this);
                break;
            default:
                break;
        }
    }


    @Override
    public void onEditUser(String result) {
        if ("true".equals(result)) {
            UserInfo.getInstance().setRealName(mRealName.getText().toString());
            UserInfo.getInstance().setNickName(mUserName.getText().toString());
            UserInfo.getInstance().setGender(TextUtils.equals(mGender.getText().toString(), "男") ? "1" : "0");
            UserInfo.getInstance().setMobile(mPhone.getText().toString());
            UserInfo.getInstance().setEmail(mEmail.getText().toString());
            UserInfo.getInstance().setBirthday(mBirthday.getText().toString());
            UserInfo.getInstance().setDepartmentName(mDepartment.getText().toString());
            UserInfo.getInstance().setAddress(mAddress.getText().toString());
            EventBus.getDefault().post("");
            finish();
        } else {
            ToastUtil.showMsg("修改失败");
        }
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        switch (mSelectType) {
            case TYPE_SELECT_SEX:
                mGender.setText(mSex[options1]);
                break;
            default:
                break;
        }
    }

    /**
     * 选择日期时间的回调
     */
    @Override
    public void onSelect(TextView targetView, String result, long milliseconds) {
        // Writes the formatted date into whichever view the picker was opened for.
        targetView.setText(result);
    }

    /**
     * Empty email and phone both pass. A non-empty value must satisfy the SystemUtil check. Email
     * is checked first, so at most one toast appears.
     */
    private boolean validate() {
        boolean pass = false;
        if (!TextUtils.isEmpty(mEmail.getText().toString()) && !SystemUtil.isEmail(mEmail.getText().toString())) {
            ToastUtil.showMsg("请输入正确的电子邮箱");
        } else if (!TextUtils.isEmpty(mPhone.getText().toString()) && !SystemUtil.isMobile(mPhone.getText().toString())) {
            ToastUtil.showMsg("请输入正确的联系电话");
        } else {
            pass = true;
        }
        return pass;
    }

    @Override
    public void onLoginSuccess() {
        setViewData();
    }
}
