/*
 * Shows one approval item for review and lets the reviewer approve or reject it. It loads the
 * item's form fields, an optional approval timeline and, for some form codes, a product list.
 * Requests go through VerifyProcessController and come back either to onHttpSuccess, keyed by the
 * TAG_ constants, or to onProductList. When the action buttons are visible, addView turns three
 * matched form fields into editors, and their values are checked before approving. Approve or
 * reject opens EditVerifyActivity, whose result uploads the signature, patches the controller's
 * JSON array and sends the decision; a successful reply closes this screen with RESULT_OK.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.bean.FormCheckBean;
import com.LansaNix.zhoa.bean.ProcessBean;
import com.LansaNix.zhoa.bean.ProductBean;
import com.LansaNix.zhoa.constant.Constants;
import com.LansaNix.zhoa.controller.AbsentController;
import com.LansaNix.zhoa.controller.VerifyProcessController;
import com.LansaNix.zhoa.dialog.RoundProgressDialog;
import com.LansaNix.zhoa.imagescan.ImagPagerUtil;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.listview.MyCheckListView;
import com.LansaNix.zhoa.listview.ProductListView;
import com.LansaNix.zhoa.util.FileUtils;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.ImageLoaderUtil;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;
import com.LansaNix.zhoa.view.MyGridView;
import com.LansaNix.zhoa.view.UnderLineLinearLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyProcessActivity extends BaseConfigTitleActivity implements View.OnClickListener, OnHttpSuccessListener, VerifyProcessController.OnProductListListener, AbsentController.OnSelectListener {
    /**
     * Tags that onHttpSuccess uses to tell apart the form, decision and timeline responses sent
     * back by the shared controller.
     */
    private static final String TAG_GETFORM = "getform";
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CHECKLIST = "getchecklist";
    private VerifyProcessController mController;
    /**
     * Created lazily by showRoundDialog and reused for every file download, so only one progress
     * dialog exists at a time.
     */
    private RoundProgressDialog mRoundDialog;
    /**
     * Read from the "info" extra in initData; every request id (gmid, scheme, activity, key and
     * PID) and the form code come from it.
     */
    protected CommisionBean mBean;
    private LinearLayout mContentLayout;
    private LinearLayout mButtonLayout;
    private UnderLineLinearLayout mUnderLineLayout;
    protected Button mRefuseBtn;
    protected Button mSubmitBtn;
    private ProductListView mProductListView;
    /**
     * Starts empty so the product list view has an adapter before the server list arrives;
     * onProductList later replaces this reference, and row clicks read from it.
     */
    private List<ProductBean> mProductList = new ArrayList<ProductBean>();
    private MyCheckListView mListView;
    private ScrollView mScrollView;
    /**
     * These three stay null unless addView finds the matching field ids while the buttons are
     * visible; isTiaokeValidate and onActivityResult test them for null to tell whether
     * rescheduling fields exist.
     */
    private EditText mTiaokeTime;//调课后时间
    private EditText mTiaokejieci;//调课后节次
    private EditText mTiaokepeople;//调课后上课人
    /**
     * Created on the first tap of the time editor and reused; it returns the picked time through
     * onSelect.
     */
    private AbsentController mTimeController;

    /**
     * Shorthand that always shows the timeline.
     */
    public static void open(Activity context, CommisionBean bean, String type) {
        open(context, bean, type, true);
    }

    /**
     * Takes the applicant name and date from the bean for the timeline's first row; request code 0
     * is used, and this screen sets RESULT_OK when a decision succeeds.
     */
    public static void open(Activity context, CommisionBean bean, String type, boolean showTimeLine) {
        Intent intent = new Intent(context, VerifyProcessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showTimeLine", showTimeLine);
        intent.putExtra("creater", bean.getCreateUserName());
        intent.putExtra("createDate", bean.getCreateDate());
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 0);
    }

    /**
     * Takes the applicant name and time explicitly and puts no showTimeLine extra, so initData
     * falls back to its default of true and the timeline is loaded.
     */
    public static void open(Activity context, CommisionBean bean, String type, String createrName, String time) {
        Intent intent = new Intent(context, VerifyProcessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("creater", createrName);
        intent.putExtra("createDate", time);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 0);
    }


    @Override
    protected String getTitleString() {
        // The empty title is replaced in initView by the bean's code.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_process);
    }

    @Override
    protected void findView() {
        mContentLayout = (LinearLayout) findViewById(R.id.content);
        mUnderLineLayout = (UnderLineLinearLayout) findViewById(R.id.underline_layout);
        mButtonLayout = (LinearLayout) findViewById(R.id.ll_button);
        mListView = (MyCheckListView) findViewById(R.id.listview);
        mRefuseBtn = (Button) findViewById(R.id.refuse);
        mSubmitBtn = (Button) findViewById(R.id.submit);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
    }

    @Override
    protected void setListener() {
        mSubmitBtn.setOnClickListener(this);
        mRefuseBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The bean is dereferenced on the next line before the null test below, so callers must
        // always pass the "info" extra.
        mBean = (CommisionBean) getIntent().getExtras().getSerializable("info");
        mController = new VerifyProcessController(this);
        // The form comes back under TAG_GETFORM and is drawn by addView; the verify JSON fetched
        // next is what onActivityResult later reads back through mController.getJSONArray().
        mController.getData(TAG_GETFORM, mBean.getProcessSchemeId(), mBean.getActivityId(), this);
        if (mBean != null && mBean.getGmid() != null) {
            mController.getVerifyJson(mBean.getGmid());
        }
        // When the extra is missing the default is true, so the timeline is hidden only when false
        // is passed explicitly.
        if (getIntent().getBooleanExtra("showTimeLine", true)) {
            mController.getFormCheckList(TAG_CHECKLIST, mBean.getKeyID(), mBean.getPID(), "", this);
        } else {
            findViewById(R.id.timeline_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        if (mBean != null)
            title_tv.setText(mBean.getCode());
        // Hiding the button row here also changes addView, which makes the rescheduling fields
        // editable only while this layout is visible.
        if (TextUtils.equals("1", getIntent().getStringExtra("type"))) {//1字段查看
            mButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // Each branch casts the payload to the type the controller delivers for that tag, so a tag
        // must never be reused for another request.
        if (TextUtils.equals(tag, TAG_GETFORM)) {//获取表单
            addView((List<ProcessBean>) object);
        } else if (TextUtils.equals(tag, TAG_SUBMIT)) {//提交/驳回
            JSONObject obj = null;
            try {
                // The decision reply is parsed as JSON: "prompt" is always shown, and only a true
                // "Status" closes the screen; on false the reviewer stays here and can try again.
                obj = new JSONObject(object.toString());
                ToastUtil.showMsg(obj.getString("prompt"));
                if (obj.getBoolean("Status")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, so the screen stays open without a message.
                e.printStackTrace();
            }
        } else if (TextUtils.equals(tag, TAG_CHECKLIST)) {
            addTimeLineView((List<FormCheckBean>) object);
        }
    }

    /**
     * Builds the timeline rows in order: an optional applicant row first, then one row per check
     * record. Each row gets an index and a state code through setIndex.
     */
    private void addTimeLineView(List<FormCheckBean> list) {
        boolean hasHead = false;
        // The applicant row is added only when both name and date are non-empty; hasHead then
        // shifts every later index by one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("creater")) && !TextUtils.isEmpty(getIntent().getStringExtra("createDate"))) {//添加申请记录
            View headView = getLayoutInflater().inflate(R.layout.item_timeline_first, mUnderLineLayout, false);
            TextView creater = (TextView) headView.findViewById(R.id.creater);
            TextView createDate = (TextView) headView.findViewById(R.id.createDate);
            creater.setText(getIntent().getStringExtra("creater") + " 发起申请");
            createDate.setText(getIntent().getStringExtra("createDate"));
            // The applicant row always takes index 0 with state 0, a code that no check row uses.
            mUnderLineLayout.setIndex(0, 0);
            mUnderLineLayout.addView(headView);
            hasHead = true;
        }

        for (int i = 0; i < list.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_check_list, mUnderLineLayout, false);
            TextView comName = (TextView) view.findViewById(R.id.comName);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView time = (TextView) view.findViewById(R.id.time);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            // Each field on a row is hidden when its text is empty, so partly filled records show
            // only what they have.
            if (TextUtils.isEmpty(list.get(i).getDepmentName())) {
                comName.setVisibility(View.GONE);
            } else {
                comName.setText(list.get(i).getDepmentName());
            }
            if (TextUtils.isEmpty(list.get(i).getContent())) {
                status.setVisibility(View.GONE);
            } else {
                status.setText(list.get(i).getContent());
            }
            // Name and date are joined before the test, so the time line is hidden only when the
            // joined string is empty.
            if (TextUtils.isEmpty(list.get(i).getCreateUserName() + list.get(i).getCreateDate())) {
                time.setVisibility(View.GONE);
            } else {
                time.setText(list.get(i).getCreateUserName() + " " + list.get(i).getCreateDate());
            }
            if (TextUtils.isEmpty(list.get(i).getHandSignImg())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                // A hand-signed image that fails to load is hidden, so a broken link leaves no
                // empty box.
                ImageLoaderUtil.displayImage(list.get(i).getHandSignImg(), image, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
            // The state code works like this: -1 when the record has no create date (the flow has
            // not reached this node), 2 when its content contains the disagree text, and 1
            // otherwise.
            int result = -1;
            if (TextUtils.isEmpty(list.get(i).getCreateDate())) {//流程未走到当前节点
                result = -1;
            } else if (list.get(i).getContent().contains("不同意")) {
                result = 2;
            } else {
                result = 1;
            }
            // Example: with an applicant row, list item 0 is placed at index 1 and item 2 at index
            // 3; without one, the indexes equal the list positions.
            mUnderLineLayout.setIndex(hasHead ? i + 1 : i, result);
            mUnderLineLayout.addView(view);
        }
    }

    /**
     * Holds the row's views so a recycled grid cell skips findViewById.
     */
    class ViewHolder {
        ImageView image;
        View close;
    }

    /**
     * Read-only photo grid for an image form field. Each entry is a path relative to the form file
     * folder, or one that already contains it.
     */
    class PhotoApdater extends BaseAdapter {
        private List<String> photos = new ArrayList<>();

        public PhotoApdater(List<String> photos) {
            // The paths are copied into an ArrayList because addView passes Arrays.asList, which
            // is fixed-size; without the copy, remove in the load-failure handler would throw.
            this.photos.addAll(photos);
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_imageview, null);
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.close = view.findViewById(R.id.imagebutton);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The delete button is always hidden because the grid is only for viewing.
            holder.close.setVisibility(View.GONE);
            final String photo = photos.get(i);
            String url = photo;
            // Example: "a.jpg" becomes "/Resource/FormFilePath/a.jpg", while a path that already
            // contains the folder is used unchanged.
            if (!url.contains("/Resource/FormFilePath/")) {
                url = "/Resource/FormFilePath/" + url;
            }
            ImageLoaderUtil.displayImage(url, holder.image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A photo whose load fails is removed from the grid, found by its entry since
                    // earlier removals may have moved it.
                    if (photos.remove(photo)) {
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // The position is captured at bind time and used as the pager's start page; the URL
            // array is rebuilt from the current list on each tap, so it reflects earlier removals.
            final int index = i;
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] pic = new String[photos.size()];
                    for (int j = 0; j < photos.size(); j++) {
                        String url = photos.get(j);
                        if (!url.contains("/Resource/FormFilePath/")) {
                            url = "/Resource/FormFilePath/" + url;
                        }
                        if (url.lastIndexOf("/") + 1 <= url.length()) {

                        }
                        pic[j] = url;
                    }
                    ImagPagerUtil util = new ImagPagerUtil(VerifyProcessActivity.this, pic, index);
                    util.show();
                }
            });
            return view;
        }
    }

    /**
     * Adds one row per form field to mContentLayout, each followed by a divider. The field type
     * picks the layout: textarea, image grid, upload file links, or a disabled single-line value.
     * It then appends a product list for five form codes. A null list adds nothing at all, not
     * even the product list.
     */
    private void addView(List<ProcessBean> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            View view;
            if (TextUtils.equals("textarea", list.get(i).getType())) {//textarea
                view = getLayoutInflater().inflate(R.layout.item_process_textarea, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                TextView value = (TextView) view.findViewById(R.id.value);
                key.setText(list.get(i).getLabel());
                value.setText(list.get(i).getRealValue());
            } else if (TextUtils.equals("image", list.get(i).getType())) {
                view = getLayoutInflater().inflate(R.layout.item_verify_image, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                ImageView image = (ImageView) view.findViewById(R.id.image);
                MyGridView mGridView = (MyGridView) view.findViewById(R.id.gridview);
                String realvalue = list.get(i).getRealValue();
                if (!TextUtils.isEmpty(realvalue)) {
                    // Comma-separated paths feed the photo grid; an empty value hides the grid but
                    // keeps the label.
                    String[] urls = realvalue.split(",");
                    PhotoApdater mApdater = new PhotoApdater(Arrays.asList(urls));
                    mGridView.setAdapter(mApdater);
                } else {
                    mGridView.setVisibility(View.GONE);
                }
                key.setText(list.get(i).getLabel());
            } else if (TextUtils.equals("upload", list.get(i).getType())) {
                // Upload fields with no value are skipped entirely, with no row and no divider.
                if (TextUtils.isEmpty(list.get(i).getRealValue())) {
                    continue;
                }
                view = getLayoutInflater().inflate(R.layout.item_process_file, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.file_layout);
                key.setText(list.get(i).getLabel());
                String realValue = list.get(i).getRealValue();
                String value = list.get(i).getValue();
                if (!TextUtils.isEmpty(realValue)) {
                    // The server paths in realValue and the display names in value are paired by
                    // position, so the two comma lists must line up.
                    String[] files = realValue.split(",");
                    String[] fileNames = value.split(",");
                    for (int j = 0; j < files.length; j++) {
                        if (!TextUtils.isEmpty(files[j])) {
                            final String url = files[j];
                            final String fileName = fileNames[j];
                            // The local name keeps the leading slash: "x/y/report.pdf" gives
                            // "/report.pdf", which is appended straight to the file directory.
                            final String realFileName = files[j].substring(files[j].lastIndexOf("/"), files[j].length());
                            TextView textView = new TextView(this);
                            String result = fileName;
                            try {
                                // Display names are URL-decoded, so "a%20b.pdf" is shown as "a
                                // b.pdf"; if decoding fails, the raw name is kept.
                                result = URLDecoder.decode(result, "utf-8");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            textView.setText(result);
                            textView.setTextSize(16);
                            textView.setPadding(0, 10, 0, 10);
                            textView.setTextColor(getResources().getColor(R.color.blue_00aaee));
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A file that was downloaded before is opened from local
                                    // storage; otherwise it is fetched from the server base
                                    // address plus the server path, saved under the same local
                                    // name, and then opened.
                                    if (FileUtils.exist(Constants.getFileDir() + realFileName)) {
                                        try {
                                            FileUtils.showFile(VerifyProcessActivity.this, Constants.getFileDir() + realFileName);
                                        } catch (Exception e) {
                                            // Both open paths turn any failure to show the file
                                            // into the no-app message.
                                            ToastUtil.showMsg("没有打开该文件的应用");
                                        }
                                    } else {
                                        showRoundDialog();
                                        //下载
                                        HttpUtil.getInstance(VerifyProcessActivity.this).download(MainApplication.IP + url, new FileCallBack(Constants.getFileDir(), realFileName) {
                                            @Override
                                            public void onError(Call call, Exception e, int i) {
                                                dismissRoundDialog();
                                                ToastUtil.showMsg("下载失败");
                                            }

                                            @Override
                                            public void onResponse(File file, int i) {
                                                dismissRoundDialog();
                                                try {
                                                    FileUtils.showFile(VerifyProcessActivity.this, Constants.getFileDir() + realFileName);
                                                } catch (Exception e) {
                                                    ToastUtil.showMsg("没有打开该文件的应用");
                                                }
                                            }

                                            @Override
                                            public void inProgress(float progress, long total, int id) {
                                                super.inProgress(progress, total, id);
                                                // Forwards the download callback's progress and
                                                // total to the dialog, cast to int.
                                                if (mRoundDialog != null) {
                                                    mRoundDialog.setMax((int) total);
                                                    mRoundDialog.setProgress((int) progress);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            layout.addView(textView);
                        }
                    }
                }
            } else {
                view = getLayoutInflater().inflate(R.layout.item_process_info, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                final EditText value = (EditText) view.findViewById(R.id.value);
                // Values are read-only by default; only the three matched fields below are
                // re-enabled.
                value.setEnabled(false);
                key.setText(list.get(i).getLabel());
                value.setText(list.get(i).getRealValue());
                // A 19-character "yyyy-MM-dd HH:mm:ss" value keeps its first 16 characters,
                // "yyyy-MM-dd HH:mm", so the seconds are dropped.
                if (TextUtils.equals("申请日期", key.getText().toString()) && list.get(i).getRealValue().length() == 19) {//yyyy-MM-dd HH:mm:ss
                    value.setText(list.get(i).getRealValue().substring(0, 16));
                }
                // The editors are set up only while the action buttons show, so in view-only mode
                // these fields stay plain disabled text.
                if (mButtonLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.equals("893d925a-59f0-3628-0be8-73f95a929131", list.get(i).getField())) {//调课后时间
                        mTiaokeTime = value;
                        // Not focusable but enabled, so a tap opens the time picker instead of the
                        // keyboard; the picked value arrives through onSelect.
                        value.setFocusable(false);
                        value.setEnabled(true);
                        value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mTimeController == null) {
                                    mTimeController = new AbsentController(VerifyProcessActivity.this, "");
                                }
                                mTimeController.showTimePickerView(value, VerifyProcessActivity.this);
                            }
                        });
                        value.setHint(getString(R.string.form_hint, "调课后时间"));
                    } else if (TextUtils.equals("9b51e71a-7ca6-fb9e-f675-a968add1ca19", list.get(i).getField())) {//调课后节次
                        // The period is the only one of the three typed on the keyboard, which is
                        // why validation opens the input method for it.
                        mTiaokejieci = value;
                        value.setEnabled(true);
                        value.setHint(getString(R.string.form_hint, "调课后节次"));
                    } else if (TextUtils.equals("ee9545ee-f460-c51f-77ee-9a5f28dc4bc1", list.get(i).getField())) {//调课后上课人
                        mTiaokepeople = value;
                        value.setFocusable(false);
                        value.setEnabled(true);
                        value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The chosen person comes back in onActivityResult, with request
                                // code 100 and a "name" extra.
                                SelectMemberActivity.open(VerifyProcessActivity.this);
                            }
                        });
                        value.setHint(getString(R.string.form_hint, "调课后上课人"));
                    }
                } else {
                    if (TextUtils.equals("893d925a-59f0-3628-0be8-73f95a929131", list.get(i).getField()) || TextUtils.equals("9b51e71a-7ca6-fb9e-f675-a968add1ca19", list.get(i).getField())) {//调课后时间、节次
                        if (TextUtils.isEmpty(list.get(i).getRealValue())) {
                            break;
                        }
                    }
                }
            }
            View divider = getLayoutInflater().inflate(R.layout.divider_form, null);
            mContentLayout.addView(view);
            mContentLayout.addView(divider);
        }
        // Only the purchase, purchase-reimbursement, goods-collection, repair and
        // other-reimbursement codes show a product list; every other form ends here.
        if (!TextUtils.equals(mBean.getCode(), "购买申请") && !TextUtils.equals(mBean.getCode(), "购买报销") && !TextUtils.equals(mBean.getCode(), "物品领取") && !TextUtils.equals(mBean.getCode(), "维修申请") && !TextUtils.equals(mBean.getCode(), "报销其它")) {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.item_product_list, null);
        TextView key = (TextView) view.findViewById(R.id.key);
        // The codes rename the section and the header columns; the purchase codes keep the layout
        // defaults.
        if (TextUtils.equals(mBean.getCode(), "物品领取")) {
            key.setText("物品列表");
        }
        mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
        TextView addProduct = (TextView) view.findViewById(R.id.add_product);

        View headView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
        TextView comName = (TextView) headView.findViewById(R.id.comName);
        TextView title_spec = (TextView) headView.findViewById(R.id.spec);
        TextView qty = (TextView) headView.findViewById(R.id.qty);
        if (TextUtils.equals(mBean.getCode(), "维修申请")) {
            key.setText("维修列表");
            comName.setText("公物名称");
            title_spec.setText("损坏情况");
        } else if (TextUtils.equals(mBean.getCode(), "报销其它")) {
            comName.setText("报销项目");
            title_spec.setText("项目描述");
            qty.setText("花费");
        }
        // The header takes position 0 of the list, so the click handler below skips it and shifts
        // positions down by one.
        mProductListView.addHeaderView(headView);

        // Editing is off and the add button is hidden, so the list is read-only here; items arrive
        // asynchronously in onProductList.
        mProductListView.setEdit(false);
        addProduct.setVisibility(View.GONE);
        mProductListView.setAdapter(mProductList);
        mController.getCommodityList(mBean.getGmid(), this);
        mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    if (TextUtils.equals(mBean.getCode(), "物品领取")) {
                        // Example: tapping the first item row gives position 1, which opens
                        // mProductList.get(0) in the detail screen matching the form code.
                        AddGoodsActivity.open(VerifyProcessActivity.this, mProductList.get(position - 1));
                    } else if (TextUtils.equals(mBean.getCode(), "维修申请")) {
                        AddRepairActivity.open(VerifyProcessActivity.this, mProductList.get(position - 1));
                    } else if (TextUtils.equals(mBean.getCode(), "报销其它")) {
                        AddBaoxiaoOtherActivity.open(VerifyProcessActivity.this, mProductList.get(position - 1));
                    } else {
                        AddProductActivity.open(VerifyProcessActivity.this, mProductList.get(position - 1));
                    }
                }
            }
        });

        View divider = getLayoutInflater().inflate(R.layout.divider_form, null);
        mContentLayout.addView(view);
        mContentLayout.addView(divider);
    }

    /**
     * Reuses one dialog across downloads and shows it again each time.
     */
    private void showRoundDialog() {
        if (mRoundDialog == null) {
            mRoundDialog = new RoundProgressDialog(this);
        }
        mRoundDialog.show();
    }

    private void dismissRoundDialog() {
        // Checks isShowing so a second callback or a dialog that was never created does nothing.
        if (mRoundDialog != null && mRoundDialog.isShowing()) {
            mRoundDialog.dismiss();
        }
    }

    /**
     * 判断调课是否可以提交
     *
     * @return
     */
    private boolean isTiaokeValidate() {
        // The checks run only when both the time and period editors exist; with either missing,
        // submit goes ahead with no checks. Fields are checked in the order time, period, person,
        // and only the first empty one is reported.
        if (mTiaokeTime != null && mTiaokejieci != null) {
            if (TextUtils.isEmpty(mTiaokeTime.getText().toString())) {
                ToastUtil.showMsg("请输入调课后时间");
                return false;
            } else if (TextUtils.isEmpty(mTiaokejieci.getText().toString())) {
                ToastUtil.showMsg("请输入调课后节次");
                SystemUtil.showInputMethodManagerNow(mTiaokejieci, null);
                return false;
            } else if (TextUtils.isEmpty(mTiaokepeople.getText().toString())) {
                ToastUtil.showMsg("请输入调课后上课人");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refuse:
                // Reject needs no validation; approve must pass isTiaokeValidate first. Both pass
                // the gmid to EditVerifyActivity and come back through onActivityResult.
                EditVerifyActivity.open(this, true, mBean.getGmid());
                break;
            case R.id.submit:
                if (isTiaokeValidate()) {
                    EditVerifyActivity.open(this, false, mBean.getGmid());
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is treated as the decision result: a signature image path, a reason and a
        // "refuse" flag. The signature is uploaded first, and then the decision is sent with the
        // image's file name.
        if (data != null && requestCode == 1) {//驳回/同意
            String path = data.getStringExtra("path");
            File file = new File(path);
            String fileName = file.getName();
            mController.uploadSignImg(path, mBean.getGmid());
            // The controller's array is edited in place: for each entry whose "field" matches a
            // rescheduling id, both "value" and "realValue" are set to the editor's current text.
            JSONArray array = mController.getJSONArray();
            boolean sendArray = false;
            if (array == null) {
                array = new JSONArray();
            }

            // sendArray becomes true only when all three editors exist. Then the edited array is
            // sent, and otherwise an empty string is sent.
            if (mTiaokeTime != null && mTiaokejieci != null && mTiaokepeople != null) {
                sendArray = true;
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject obj = array.getJSONObject(i);
                        if (TextUtils.equals(obj.getString("field"), "893d925a-59f0-3628-0be8-73f95a929131")) {
                            obj.put("value", mTiaokeTime.getText().toString());
                            obj.put("realValue", mTiaokeTime.getText().toString());
                        } else if (TextUtils.equals(obj.getString("field"), "9b51e71a-7ca6-fb9e-f675-a968add1ca19")) {
                            obj.put("value", mTiaokejieci.getText().toString());
                            obj.put("realValue", mTiaokejieci.getText().toString());
                        } else if (TextUtils.equals(obj.getString("field"), "ee9545ee-f460-c51f-77ee-9a5f28dc4bc1")) {
                            obj.put("value", mTiaokepeople.getText().toString());
                            obj.put("realValue", mTiaokepeople.getText().toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            // When the "refuse" extra is missing it defaults to true, so the item is rejected
            // unless approval is stated explicitly. Both calls reply under TAG_SUBMIT.
            if (data.getBooleanExtra("refuse", true)) {
                mController.refuse(TAG_SUBMIT, mBean.getGmid(), data.getStringExtra("reason"), TextUtils.isEmpty(fileName) ? "" : fileName, sendArray ? array.toString() : "", this);
            } else {
                mController.submit(TAG_SUBMIT, mBean.getGmid(), data.getStringExtra("reason"), TextUtils.isEmpty(fileName) ? "" : fileName, sendArray ? array.toString() : "", this);
            }

        } else if (data != null && requestCode == 100 && resultCode == RESULT_OK) {//选择人员
            // Fills the person editor with the name picked in SelectMemberActivity; nothing is
            // written when that editor was never created.
            if (mTiaokepeople != null)
                mTiaokepeople.setText(data.getStringExtra("name"));
        }
        // The base class still receives every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProductList(List<ProductBean> list) {
        mProductList = list;
        mProductListView.setAdapter(list);
        mProductListView.setVisibility(list == null || list.size() == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onSelect(TextView targetView, String selectName) {
        targetView.setText(selectName);
    }


}
