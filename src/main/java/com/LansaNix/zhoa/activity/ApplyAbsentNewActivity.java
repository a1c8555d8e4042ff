/*
 * Builds an application form at run time from field beans sent by the server, collects the user's
 * input, photos and item lists, and submits it through AbsentController. initData starts two
 * requests. One fetches the form definition, and each parsed bean reaches onParse and goes through
 * the UI handler to addView, which inflates one row for it. The other fetches the approval check
 * list shown in mListView. Each row's value view is recorded in mResultMap, which isAllInput
 * validates and the controller reads at submit time. Picker results come back through onSelect,
 * and submission uploads any compressed photos first, then continues in onHttpSuccess.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.SelectImageAdapter;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.AbsentFormBean;
import com.LansaNix.zhoa.bean.ProductBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.controller.AbsentController;
import com.LansaNix.zhoa.controller.MyDataController;
import com.LansaNix.zhoa.controller.VerifyProcessController;
import com.LansaNix.zhoa.impl.FilterEmojiTextWatcher;
import com.LansaNix.zhoa.impl.OnFormSubmitListener;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.listview.ProductListView;
import com.LansaNix.zhoa.popupwindow.PopUpWindowForPhotoUtils;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.util.DialogUtil;
import com.LansaNix.zhoa.util.FileUtils;
import com.LansaNix.zhoa.util.ImageUtils;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;
import com.LansaNix.zhoa.view.AbsentGridView;
import com.LansaNix.zhoa.view.FullyGridLayoutManager;
import com.LansaNix.zhoa.view.MyLayoutManager;
import com.bigkoo.pickerview.OptionsPickerView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own listener for each controller callback it uses: form download in onSuccess and
 * onError, bean parsing in onParse, picker results in onSelect, tagged HTTP replies in
 * onHttpSuccess and the submit button in onClick.
 */
public class ApplyAbsentNewActivity extends BaseConfigTitleActivity implements AbsentController.OnHttpFinishListener, AbsentController.OnParseSuccessListener, OptionsPickerView.OnOptionsSelectListener, AbsentController.OnSelectListener, OnHttpSuccessListener, View.OnClickListener {
    /**
     * Created in initData and set to null in onDestroy; the callbacks posted to the main looper
     * check it for null before using it.
     */
    private AbsentController mController;
    private LinearLayout mContentLayout;
    private String[] mSelection = {"是", "否"};
    /**
     * Maps each form field bean to the view that holds its value: a TextView or EditText for
     * text-like fields, a RecyclerView for image fields, or null for fields that get no row.
     * isAllInput checks it and the controller's getResult reads it at submit time; product-style
     * fields are not entered here.
     */
    private Map<AbsentFormBean, View> mResultMap = new HashMap<>();
    /**
     * The image field whose photo button was pressed last; onActivityResult uses it to find the
     * RecyclerView that receives the compressed photo.
     */
    private AbsentFormBean mCurrentBean;
    /**
     * Maps an image field's RecyclerView to its list of photo paths; every entry points to the
     * same mPicList, so the insertion position is that list's last index.
     */
    private Map<RecyclerView, List<String>> mImageMap = new HashMap<>();
    /**
     * Path of the uncompressed photo, written by the camera or saved from a picked image, and
     * deleted once compression succeeds.
     */
    private String mTempPhotoPath = "";
    protected String mOutPhotoPath = "";
    /**
     * Which date field the open time picker belongs to: 1 for a start date or time, 2 for an end
     * one, 0 otherwise; set on click and read by onSelect.
     */
    private int mType;
    /**
     * Epoch milliseconds of the chosen start date; 0 until picked, and the day count is only
     * computed once both this and mEndTime are non-zero.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Text field whose label contains the day-count keyword; onSelect fills it with the computed
     * number of days, and if several labels match, the last row built wins.
     */
    private EditText mDayText;
    private AbsentGridView mListView;
    /**
     * Key sent with the check-list request; empty for the first request and replaced by the key of
     * the chosen option when a list-driving select field changes.
     */
    private String DropdownKeyID = "";
    /**
     * Paths of compressed photos, shared by every image field's adapter and passed to
     * uploadFormImage on submit.
     */
    private List<String> mPicList = new ArrayList<>();
    /**
     * Height of one row of the photo grid, captured from the layout params while the grid holds
     * one to three photos and reused to size the grid when more rows are needed.
     */
    private int mRecyclerViewHeight = 0;
    /**
     * Items added through the editor screens; every product-style field binds this one list.
     */
    private List<ProductBean> mProductList = new ArrayList<>();
    private ProductListView mProductListView;
    /**
     * The applicant phone field, if the form has one; isAllInput checks its text with
     * SystemUtil.isMobile.
     */
    private EditText mPhoneText;
    private ScrollView mScrollView;
    /**
     * The name, description and level entered in the submit dialog are kept in fields because,
     * when photos must be uploaded first, the submission finishes later in onHttpSuccess.
     */
    private String mCustomName;
    private String mDescription;
    private String mWfLevel;
    private Button mBtn;

    /**
     * KeyID and keyID are separate extras that differ only in case: KeyID goes with the check-list
     * request and keyID with the final submission. formCode selects the form definition, and title
     * is both the screen title and the switch for several label rules below.
     */
    public static void open(Context c, String KeyID, String formCode, String title, String keyID) {
        Intent intent = new Intent(c, ApplyAbsentNewActivity.class);
        intent.putExtra("KeyID", KeyID);
        intent.putExtra("formCode", formCode);
        intent.putExtra("title", title);
        intent.putExtra("keyID", keyID);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        // The same title extra later turns on reimbursement behaviour wherever it contains the
        // reimbursement keyword, and purchase-specific checks where it equals the purchase
        // reimbursement title.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_absent_new);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the posted upload callback in onHttpSuccess skips submission, just as a late
        // form reply skips parsing.
        mController = null;
    }

    @Override
    protected void findView() {
        mContentLayout = (LinearLayout) findViewById(R.id.content);
        mListView = (AbsentGridView) findViewById(R.id.listview);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mBtn = (Button) findViewById(R.id.button);

    }

    @Override
    protected void setListener() {
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller is created before any request, since both form parsing and the later
        // pickers go through it.
        mController = new AbsentController(this, getIntent().getStringExtra("title"));
        // The loading dialog is dismissed in onSuccess or onError once the form definition arrives
        // or fails.
        showLoadingDialog();
        mController.getFormViewData(getIntent().getStringExtra("formCode"), this);
        // The check list is requested alongside the form, with an empty dropdown key; its reply
        // arrives in onHttpSuccess under TAG_CHECKLIST.
        new VerifyProcessController(ApplyAbsentNewActivity.this).getFormCheckList(TAG_CHECKLIST, getIntent().getStringExtra("KeyID"), "", DropdownKeyID, this);

    }

    @Override
    public void onSuccess(final String result) {
        // Network callbacks are moved onto the main looper before touching dialogs or views. A
        // screen left in the meantime has no controller and builds nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (mController != null)
                    mController.parseAbsentFormData(result, ApplyAbsentNewActivity.this);
            }
        });

    }

    @Override
    public void onError() {
        // Failure only closes the loading dialog on the main looper; no rows are built and no
        // message is shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onParse(AbsentFormBean bean) {
        // Each bean is sent as a message rather than built here, so addView runs on the handler's
        // looper instead of the calling thread.
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_ADD_VIEW;
            msg.obj = bean;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {

    }

    private static final int MSG_ADD_VIEW = 1;
    /**
     * A Handler built without a looper argument attaches to the looper of the thread running this
     * field initializer, the thread creating the activity. Messages are handled in the order they
     * are sent, so rows appear in the order the beans are parsed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_VIEW:
                    addView((AbsentFormBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates one row per bean according to its type, wires its click or picker behaviour,
     * records its value view in mResultMap and appends the row plus a divider to mContentLayout.
     */
    private void addView(final AbsentFormBean bean) {
        View view;
        // Upload-type beans and the three class-swap labels get no row. They are still kept in the
        // map with a null view, so the controller sees them when building the result, and
        // isAllInput passes over them because null is not a TextView.
        if (TextUtils.equals(bean.getType(), "upload") || TextUtils.equals("调课后时间", bean.getLabel()) || TextUtils.equals("调课后节次", bean.getLabel()) || TextUtils.equals("调课后上课人", bean.getLabel())) {
            mResultMap.put(bean, null);
        } else {
            // Read-only row filled from the signed-in user: the real name for the nowpeople
            // source, the department for nowdepment, and left blank for any other source.
            if (TextUtils.equals(bean.getType(), "currentInfo")) {
                view = getLayoutInflater().inflate(R.layout.item_absent_currentinfo, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                TextView value = (TextView) view.findViewById(R.id.value);
                key.setText(bean.getLabel());
                if (TextUtils.equals(bean.getDbFiledValue(), "nowpeople")) {
                    value.setText(UserInfo.getInstance().getRealName());
                } else if (TextUtils.equals(bean.getDbFiledValue(), "nowdepment")) {
                    value.setText(UserInfo.getInstance().getDepartmentName());
                }
                mResultMap.put(bean, value);
            } else if (TextUtils.equals(bean.getType(), "select") || TextUtils.equals(bean.getType(), "baseSelect")) {
                view = getLayoutInflater().inflate(R.layout.item_absent_info_view, null);
                final TextView key = (TextView) view.findViewById(R.id.key);
                final TextView value = (TextView) view.findViewById(R.id.value);
                TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);

                // A non-empty verify value shows the required marker; the same value makes
                // isAllInput insist on text for this field.
                if (!TextUtils.isEmpty(bean.getVerify())) {
                    msg.setVisibility(View.VISIBLE);
                }
                key.setText(bean.getLabel());
                value.setHint(getString(R.string.form_select_hint, bean.getLabel()));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choices from these three data sources change which approval check list
                        // applies, so clicking them sets a flag that makes onSelect refetch the
                        // list with the chosen option's key.
                        if (TextUtils.equals(bean.getDbFiledValue(), "rukulist") || TextUtils.equals(bean.getDbFiledValue(), "kechenglist") || TextUtils.equals(bean.getDbFiledValue(), "baoxiaotypelist")) {
                            mRefreshCheckList = true;
                        }
                        // The picker writes its choice into value and reports back through
                        // onSelect.
                        mController.showSelectPickerView(bean.getDbFiledValue(), value, ApplyAbsentNewActivity.this);
                    }
                });
                mResultMap.put(bean, value);
            } else if (TextUtils.equals(bean.getType(), "textarea")) {
                view = getLayoutInflater().inflate(R.layout.item_absent_edit_view, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                EditText value = (EditText) view.findViewById(R.id.value);

                value.setHint(getString(R.string.form_hint, bean.getLabel()));
                key.setText(bean.getLabel());
                // The server's default value prefills the text area.
                value.setText(bean.getDefaultValue());
                mResultMap.put(bean, value);
            } else if (TextUtils.equals(bean.getType(), "datetime")) {
                view = getLayoutInflater().inflate(R.layout.item_absent_info_view, null);
                final TextView key = (TextView) view.findViewById(R.id.key);
                final TextView value = (TextView) view.findViewById(R.id.value);
                TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);

                if (!TextUtils.isEmpty(bean.getVerify())) {
                    msg.setVisibility(View.VISIBLE);
                }
                key.setText(bean.getLabel());
                value.setHint(getString(R.string.form_select_hint, bean.getLabel()));
                // The three application-date labels are fixed to the current time, disabled and
                // stripped of their picker icon; the click listener below ignores them as well.
                if (TextUtils.equals("申请日期", bean.getLabel()) || TextUtils.equals("报销时间", bean.getLabel()) || TextUtils.equals("申请时间", bean.getLabel())) {
                    value.setText(DateUtil.getTimeStringByTimemillis(System.currentTimeMillis()));
                    value.setEnabled(false);
                    view.findViewById(R.id.icon).setVisibility(View.GONE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.equals("申请日期", bean.getLabel()) && !TextUtils.equals("报销时间", bean.getLabel()) && !TextUtils.equals("申请时间", bean.getLabel())) {
                            // The label text decides whether the pick is a start (1), an end (2)
                            // or a plain (0) date; onSelect uses mType to store the time and
                            // compute the day count.
                            if (key.getText().toString().contains("开始日期") || key.getText().toString().contains("开始时间")) {
                                mType = 1;
                            } else if (key.getText().toString().contains("结束日期") || key.getText().toString().contains("结束时间")) {
                                mType = 2;
                            } else {
                                mType = 0;
                            }
                            mController.showTimePickerView(value, ApplyAbsentNewActivity.this);
                        }
                    }
                });
                mResultMap.put(bean, value);
            } else if (TextUtils.equals(bean.getType(), "text")) {
                view = getLayoutInflater().inflate(R.layout.item_absent_text, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                EditText value = (EditText) view.findViewById(R.id.value);
                TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);

                if (!TextUtils.isEmpty(bean.getVerify())) {
                    msg.setVisibility(View.VISIBLE);
                }
                value.addTextChangedListener(new FilterEmojiTextWatcher(value, true));
                value.setHint(getString(R.string.form_hint, bean.getLabel()));
                key.setText(bean.getLabel());
                // Cost, headcount and phone labels take only digits; the phone field is also kept
                // for the mobile-number check in isAllInput.
                if (TextUtils.equals(bean.getLabel(), "交通费用") || TextUtils.equals(bean.getLabel(), "住宿费用") || TextUtils.equals(bean.getLabel(), "餐补费用") || TextUtils.equals(bean.getLabel(), "参会人数") || TextUtils.equals(bean.getLabel(), "培训费") || TextUtils.equals(bean.getLabel(), "所需资金") || TextUtils.equals(bean.getLabel(), "申请人电话") || TextUtils.equals(bean.getLabel(), "市内交通费")) {
                    value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (TextUtils.equals(bean.getLabel(), "申请人电话")) {
                        mPhoneText = value;
                    }
                }
                // A label containing the day keyword makes this field the target of the automatic
                // day count in onSelect.
                if (key.getText().toString().contains("天数")) {
                    mDayText = value;
                }
                mResultMap.put(bean, value);
            } else if (TextUtils.equals(bean.getType(), "image")) {
                view = getLayoutInflater().inflate(R.layout.item_select_image, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                ImageView addPhoto = (ImageView) view.findViewById(R.id.add_photo);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
                // For reimbursement forms the label becomes fixed text in which characters 5 to
                // 11, the words inside the full-width parentheses, are shown in red; the end index
                // 12 is exclusive.
                if (getIntent().getStringExtra("title").contains("报销")) {
                    SpannableString ss = new SpannableString("上传照片（请附上发票信息）");
                    ss.setSpan(new ForegroundColorSpan(Color.RED), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    key.setText(ss);
                } else
                    key.setText(bean.getLabel());
                // The grid stays hidden until the first compressed photo arrives in
                // onActivityResult.
                recyclerView.setVisibility(View.GONE);
                // The adapter wraps the shared mPicList directly, so appending to that list and
                // notifying the adapter is enough to show a new photo.
                final SelectImageAdapter adapter = new SelectImageAdapter(ApplyAbsentNewActivity.this, mPicList);
                recyclerView.setAdapter(adapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                new MyLayoutManager();
                // Three columns per row; the row-count arithmetic in onActivityResult depends on
                // this number.
                FullyGridLayoutManager manager = new FullyGridLayoutManager(ApplyAbsentNewActivity.this, 3);
                recyclerView.setLayoutManager(manager);
                addPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MyDataController(ApplyAbsentNewActivity.this).showPhotoPopUpWindow(new PopUpWindowForPhotoUtils.OnPhotoButtonClickListener() {
                            @Override
                            public void onTakePhotoButton() {
                                // The bean is recorded before the camera opens so the result can
                                // be routed to this field's grid.
                                mCurrentBean = bean;
                                String state = Environment.getExternalStorageState();
                                // A fresh timestamped name for each shot keeps earlier temp files
                                // from being overwritten before they are compressed and deleted.
                                mTempPhotoPath = SystemUtil.getSDCardPath() + "/OASystem/" + "oa_photo" + new Date().getTime() + ".png";
                                // Only with mounted external storage is the folder created and the
                                // camera asked, through EXTRA_OUTPUT, to write the full image to
                                // the temp path; otherwise a toast asks for the SD card.
                                if (state.equals(Environment.MEDIA_MOUNTED)) {
                                    createDir();
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));
                                    startActivityForResult(intent, REQUEST_TAKE);
                                } else {
                                    Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }

                            @Override
                            public void onSelectPhotoButton() {
                                mCurrentBean = bean;
                                Intent i = new Intent(Intent.ACTION_PICK);
                                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                // The gallery result arrives under REQUEST_SELCET with the picked
                                // image's URI as its data.
                                startActivityForResult(i, REQUEST_SELCET);
                            }
                        });
                    }
                });
                adapter.setListener(new SelectImageAdapter.OnEditImageListener() {
                    @Override
                    public void onAdd() {

                    }

                    @Override
                    public void onDelete() {

                    }
                });
                // The bean maps to its RecyclerView and that view to the photo list, so
                // onActivityResult can get from mCurrentBean to both the grid and its list.
                mResultMap.put(bean, recyclerView);
                mImageMap.put(recyclerView, mPicList);

            } else if (TextUtils.equals(bean.getType(), "productList")) {
                view = getLayoutInflater().inflate(R.layout.item_product_list, null);
                // Each product-style field replaces mProductListView, so only the last one built
                // receives items added in onActivityResult.
                mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
                TextView addProduct = (TextView) view.findViewById(R.id.add_product);
                TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);
                View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
                // The header takes position 0, which is why item clicks skip 0 and index the list
                // with i - 1.
                mProductListView.addHeaderView(headerView);
                mProductListView.setAdapter(mProductList);
                // Only the purchase reimbursement title shows the required marker, matching the
                // non-empty list check in isAllInput.
                if (TextUtils.equals(getIntent().getStringExtra("title"), "购买报销")) {
                    msg.setVisibility(View.VISIBLE);
                }
                mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                    @Override
                    public void removeProduct(int position) {
                        // The adapter is set again with the same list to redraw after removal; an
                        // empty list hides the view, and onActivityResult shows it again when an
                        // item is added.
                        mProductList.remove(position);
                        mProductListView.setAdapter(mProductList);
                        if (mProductList.size() == 0) {
                            mProductListView.setVisibility(View.GONE);
                        }
                    }
                });
                mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i != 0) {
                            // Example: clicking position 2 opens list element 1 for editing, since
                            // position 0 is the header.
                            AddProductActivity.open(ApplyAbsentNewActivity.this, mProductList.get(i - 1));
                        }
                    }
                });
                addProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddProductActivity.open(ApplyAbsentNewActivity.this);
                    }
                });
            } else if (TextUtils.equals(bean.getType(), "goodsList")) {
                view = getLayoutInflater().inflate(R.layout.item_product_list, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                key.setText("物品列表");
                mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
                TextView addProduct = (TextView) view.findViewById(R.id.add_product);


                View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
                mProductListView.addHeaderView(headerView);
                mProductListView.setAdapter(mProductList);
                mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                    @Override
                    public void removeProduct(int position) {
                        mProductList.remove(position);
                        mProductListView.setAdapter(mProductList);
                        if (mProductList.size() == 0) {
                            mProductListView.setVisibility(View.GONE);
                        }
                    }
                });
                mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i != 0) {
                            AddGoodsActivity.open(ApplyAbsentNewActivity.this, mProductList.get(i - 1));
                        }
                    }
                });
                addProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddGoodsActivity.open(ApplyAbsentNewActivity.this);
                    }
                });

            }else if(TextUtils.equals(bean.getType(), "baoxiaoother")) {
                view = getLayoutInflater().inflate(R.layout.item_product_list, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
                TextView addProduct = (TextView) view.findViewById(R.id.add_product);
                View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
                // The shared header layout's three columns are relabelled for this list type.
                TextView titleName= (TextView) headerView.findViewById(R.id.comName);
                TextView titleBroke= (TextView) headerView.findViewById(R.id.spec);
                TextView cost= (TextView) headerView.findViewById(R.id.qty);
                titleName.setText("报销项目");
                titleBroke.setText("项目描述");
                cost.setText("花费");
                mProductListView.addHeaderView(headerView);
                mProductListView.setAdapter(mProductList);
                mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                    @Override
                    public void removeProduct(int position) {
                        mProductList.remove(position);
                        mProductListView.setAdapter(mProductList);
                        if (mProductList.size() == 0) {
                            mProductListView.setVisibility(View.GONE);
                        }
                    }
                });
                mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i != 0) {
                            AddBaoxiaoOtherActivity.open(ApplyAbsentNewActivity.this, mProductList.get(i - 1));
                        }
                    }
                });
                addProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddBaoxiaoOtherActivity.open(ApplyAbsentNewActivity.this);
                    }
                });

            } else if(TextUtils.equals(bean.getType(), "repairList")) {
                view = getLayoutInflater().inflate(R.layout.item_product_list, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                key.setText("物品列表");
                mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
                TextView addProduct = (TextView) view.findViewById(R.id.add_product);

                View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
                // Only the first two header columns are relabelled here; the third keeps the text
                // from the layout.
                TextView titleName= (TextView) headerView.findViewById(R.id.comName);
                TextView titleBroke= (TextView) headerView.findViewById(R.id.spec);
                titleName.setText("物品名称");
                titleBroke.setText("损坏情况");
                mProductListView.addHeaderView(headerView);
                mProductListView.setAdapter(mProductList);
                mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                    @Override
                    public void removeProduct(int position) {
                        mProductList.remove(position);
                        mProductListView.setAdapter(mProductList);
                        if (mProductList.size() == 0) {
                            mProductListView.setVisibility(View.GONE);
                        }
                    }
                });
                mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i != 0) {
                            AddRepairActivity.open(ApplyAbsentNewActivity.this, mProductList.get(i - 1));
                        }
                    }
                });
                addProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddRepairActivity.open(ApplyAbsentNewActivity.this);
                    }
                });
            } else {
                // Any other type gets a plain label-and-value row with no click handler.
                view = getLayoutInflater().inflate(R.layout.item_absent_info_view, null);
                TextView key = (TextView) view.findViewById(R.id.key);
                TextView value = (TextView) view.findViewById(R.id.value);

                key.setText(bean.getLabel());
                mResultMap.put(bean, value);
            }
            // Every row built is followed by a divider; beans that get no row add neither.
            View divider = getLayoutInflater().inflate(R.layout.divider_form, null);
            mContentLayout.addView(view);
            mContentLayout.addView(divider);
        }

    }

    /**
     * Set by a click on a list-driving select field and cleared at the end of every onSelect, so
     * only the selection that follows such a click refetches the check list.
     */
    private boolean mRefreshCheckList;

    /**
     * Receives every picker result, from both select and date pickers, writing the text first
     * before any date handling.
     */
    @Override
    public void onSelect(TextView targetView, String result) {
        targetView.setText(result);
        try {
            // mType keeps the value of the last date field clicked, so the parsed time is stored
            // for that field.
            if (mType == 1)
                mStartTime = DateUtil.getTimeMillisByTimeString(result);
            else if (mType == 2)
                mEndTime = DateUtil.getTimeMillisByTimeString(result);
            // Example: with both times parsed and a day field present, days is what getGapCount
            // returns for the pair, and reimbursement titles add one, so a gap of 2 shows 3.
            if ((mType == 1 || mType == 2) && mStartTime != 0 && mEndTime != 0 && mDayText != null) {
                long days = DateUtil.getGapCount(mStartTime, mEndTime);
                if (getIntent().getStringExtra("title").contains("报销")) {
                    days += 1;
                }
                // A start after the end clears the field just picked and the day count, but the
                // stored millis stay as parsed, so isDateValidate keeps blocking submission until
                // a valid date is picked.
                if (mStartTime > mEndTime) {
                    targetView.setText("");
                    mDayText.setText("");
                    ToastUtil.showMsg("开始日期不能大于结束日期");
                } else
                    mDayText.setText(days + "");

            }
        } catch (ParseException e) {
            // Text that does not parse as a date leaves the stored times unchanged and only prints
            // the stack trace.
            e.printStackTrace();
        }
        if (mRefreshCheckList) {
            // The controller turns the chosen option's text into a key, and the check list is
            // requested again with it.
            DropdownKeyID = mController.getKeyIDByFormList(result);
            new VerifyProcessController(ApplyAbsentNewActivity.this).getFormCheckList(TAG_CHECKLIST, getIntent().getStringExtra("KeyID"), "", DropdownKeyID, this);
        }

        mRefreshCheckList = false;
    }

    /**
     * Request codes for the camera and the gallery; the value 100 is also tested as a result code
     * for returned items below.
     */
    private static final int REQUEST_TAKE = 100;
    private static final int REQUEST_SELCET = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both photo branches end in Luban compression into the OASystem folder, and the predicate
        // rejects empty paths and GIF files.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE) {
                Luban.with(this)
                        .load(mTempPhotoPath)                     //传人要压缩的图片
                        .setTargetDir(SystemUtil.getSDCardPath() + "/OASystem/")                        //设置压缩后文件存储位置
                        .ignoreBy(100)       //设置大小，大于多少才会被压缩，单位kb
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // The compressed file is appended to the shared list and the
                                // uncompressed temp file removed; the new item sits at the list's
                                // last index, which is the position the adapter is told about.
                                mPicList.add(file.getAbsolutePath());
                                FileUtils.deleteFile(mTempPhotoPath);
                                int position = mImageMap.get(mResultMap.get(mCurrentBean)).size() - 1;
                                ((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().notifyItemInserted(position);
                                mResultMap.get(mCurrentBean).setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = mResultMap.get(mCurrentBean).getLayoutParams();
                                // Example: with one to three photos the grid is a single row, so
                                // its current height is remembered as one row; seven photos need
                                // (7-1)/3+1 = 3 rows, giving three row heights plus 5 dp.
                                if (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() > 0 && ((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() < 4) {
                                    mRecyclerViewHeight = params.height;
                                } else if (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() > 3) {
                                    params.height = mRecyclerViewHeight * ((((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() - 1) / 3 + 1) + SystemUtil.dipTOpx(5);
                                }
                                mResultMap.get(mCurrentBean).setLayoutParams(params);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure logs the message and shows a toast; the
                                // temp file and the photo list are left as they were.
                                SystemUtil.printlnInfo(e.getMessage());
                                ToastUtil.showMsg("获取图片异常");
                            }
                        }).launch();    //启动压缩
            } else if (requestCode == REQUEST_SELCET) {
                // The picked image is decoded to a bitmap through ImageUtils with 400 and 400 as
                // arguments, saved as a new timestamped PNG under the photo path, and that file is
                // compressed like a camera shot.
                Uri uri = data.getData();
                Bitmap b = ImageUtils.getUriBitmap(this, uri, 400, 400);
                mTempPhotoPath = SystemUtil.getPhotoPath() + new Date().getTime() + ".png";
                FileUtils.saveBitToSD(b, mTempPhotoPath);
                Luban.with(this)
                        .load(mTempPhotoPath)                     //传人要压缩的图片
                        .setTargetDir(SystemUtil.getSDCardPath() + "/OASystem/")                        //设置压缩后文件存储位置
                        .ignoreBy(100)       //设置大小，大于多少才会被压缩，单位kb
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Same handling as the camera branch: the new path joins mPicList
                                // and the grid grows one row for every three photos.
                                mPicList.add(file.getAbsolutePath());
                                FileUtils.deleteFile(mTempPhotoPath);
                                int position = mImageMap.get(mResultMap.get(mCurrentBean)).size() - 1;
                                ((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().notifyItemInserted(position);
                                mResultMap.get(mCurrentBean).setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = mResultMap.get(mCurrentBean).getLayoutParams();
                                if (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() > 0 && ((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() < 4) {
                                    mRecyclerViewHeight = params.height;
                                } else if (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() > 3) {
                                    params.height = mRecyclerViewHeight * ((((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() - 1) / 3 + 1) + SystemUtil.dipTOpx(5);
                                }
                                mResultMap.get(mCurrentBean).setLayoutParams(params);
                            }

                            @Override
                            public void onError(Throwable e) {
                                SystemUtil.printlnInfo(e.getMessage());
                                ToastUtil.showMsg("获取图片异常");
                            }
                        }).launch();    //启动压缩
            }
        }
        // Checked whatever the RESULT_OK outcome: a result whose request and result codes are both
        // 100 and whose extras carry an info ProductBean adds that item to mProductList and shows
        // the list.
        if (requestCode == REQUEST_TAKE && resultCode == REQUEST_TAKE && data != null && data.getExtras() != null) {
            ProductBean bean = (ProductBean) data.getExtras().getSerializable("info");
            mProductListView.setVisibility(View.VISIBLE);
            mProductList.add(bean);
            mProductListView.setAdapter(mProductList);
        }
    }

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_UPLOADIMG = "uploadformimg";
    private static final String TAG_CHECKLIST = "getchecklist";

    /**
     * Routes replies by tag: the image-upload reply continues submission, the check-list reply
     * fills mListView, and any other tag is treated as the submit result.
     */
    @Override
    public void onHttpSuccess(final Object object, final String tag) {
        // The upload reply object replaces the local paths in getResult, and the dialog values
        // saved in onClick are reused for the submission.
        if (TextUtils.equals(tag, TAG_UPLOADIMG)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mController != null)
                        mController.submit(mController.getDialogResult(mCustomName, mDescription, mWfLevel), getIntent().getStringExtra("keyID"), mController.getResult(mResultMap, (List) object), mProductList, ApplyAbsentNewActivity.this);
                    dismissLoadingDialog();
                }
            });
        } else if (TextUtils.equals(tag, TAG_CHECKLIST)) {
            // After the check list is set, the scroll view is moved back to the top after a 200 ms
            // delay.
            mListView.setAdapter((List) object);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, 0);
                }
            }, 200);
        } else {
            // The reply's text is parsed with Boolean.valueOf, so only true in any letter case
            // closes the screen; the tag text is shown as a toast either way.
            if (Boolean.valueOf(object.toString())) {
                finish();
            }
            ToastUtil.showMsg(tag);
        }

    }

    /**
     * 根据Uri获取图片的绝对路径
     *
     * @param uri 希望获得的图片的Uri
     * @return 返回Uri对应的图片绝对路径
     */
    private String getRealPathFromURI(Uri uri) {
        // Stays empty when no branch matches, but becomes null when a cursor query finds no row.
        String imagePath = "";
        if (SystemUtil.getAndroidApi() >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的url，通过document的id进行处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids carry a type prefix and a colon; for example image:42 yields
                // the selection _id=42 against the external images table.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are appended as a number to the public downloads URI; an
                // id that is not numeric makes Long.valueOf throw NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的uri，通过普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是file类型的uri，直接获取图片对应的路径
            String str = uri.toString();
            if (!TextUtils.isEmpty(str))
                imagePath = str.substring(7, str.length());
        }
        return imagePath;
    }

    private void createDir() {
        // Folder the camera writes into; mkdirs also creates missing parent folders, and its
        // result is not checked.
        File dir = new File(SystemUtil.getSDCardPath() + "/OASystem/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Queries the resolver and reads the data column of the first row; it returns null if the
     * query gives no cursor or no rows, and closes any cursor it gets.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(
                uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }

            cursor.close();
        }
        return path;
    }

    /**
     * 时间合法性检测
     */
    private boolean isDateValidate() {
        boolean isValidate = true;
        // Both times default to 0, so with only a start date picked this check fails because the
        // start exceeds the zero end; with neither picked it passes.
        if (mStartTime > mEndTime) {
            ToastUtil.showMsg("开始日期不能大于结束日期");
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * 是否填写完整判断
     */
    private boolean isAllInput() {
        // Starts false so that every early return reports failure.
        boolean isValidate = false;
        // HashMap order is unspecified, so the first missing field reported may not be the first
        // one on screen.
        Set<AbsentFormBean> set = mResultMap.keySet();
        Iterator<AbsentFormBean> iterator = set.iterator();
        while (iterator.hasNext()) {
            AbsentFormBean bean = iterator.next();
            if (TextUtils.isEmpty(bean.getVerify()))
                continue;
            // EditText extends TextView, so the first test covers both; RecyclerView and null
            // entries are never checked.
            if (mResultMap.get(bean) instanceof TextView || mResultMap.get(bean) instanceof EditText) {
                TextView textView = (TextView) mResultMap.get(bean);
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    ToastUtil.showMsg(bean.getLabel() + "为必选项目,请选择");
                    return isValidate;
                }
            }
        }

        // When a phone field exists it must pass SystemUtil.isMobile, even if it is not marked
        // required.
        if (mPhoneText != null) {
            String phone = mPhoneText.getText().toString();
            if (!SystemUtil.isMobile(phone)) {
                ToastUtil.showMsg("请输入正确的申请人电话");
                return isValidate;
            }
        }
        // The purchase reimbursement form also needs at least one item; every other title passes
        // once the checks above do.
        if (TextUtils.equals(getIntent().getStringExtra("title"), "购买报销")) {
            if (mProductList.size() < 1) {
                ToastUtil.showMsg("请新增物品清单");
            } else
                isValidate = true;
        }else
            isValidate = true;

        return isValidate;
    }

    @Override
    public void onClick(View view) {
        // Dates are checked before completeness, so an inverted range is reported even when
        // required fields are empty.
        if (!isDateValidate())
            return;
        if (!isAllInput()) {
            return;
        }
        // The dialog collects name, description and level; nothing is sent until it is confirmed.
        DialogUtil.createFormDialog(this, new OnFormSubmitListener() {
            @Override
            public void onSubmit(String CustomName, String Description, String wfLevel) {
                mCustomName = CustomName;
                mDescription = Description;
                mWfLevel = wfLevel;
                // Without photos the form is submitted at once with local data; with photos the
                // upload runs first under a loading dialog, and submission resumes in
                // onHttpSuccess.
                if (mPicList.size() == 0) {
                    mController.submit(mController.getDialogResult(CustomName, Description, wfLevel), getIntent().getStringExtra("keyID"), mController.getResult(mResultMap, mPicList), mProductList, ApplyAbsentNewActivity.this);
                } else {
                    showLoadingDialog();
                    mController.uploadFormImage(TAG_UPLOADIMG, mPicList, ApplyAbsentNewActivity.this, ApplyAbsentNewActivity.this);
                }
            }
        }).show();
    }
}
