/*
 * Sends Volley requests through the application queue from one shared instance, optionally with a
 * loading dialog, and turns replies into OnNetworkListener calls. Replies go either to the shared
 * mListener and mErrorListener, which forward to the single listener set by registerListener, or
 * to a NetWorkListeneerHelp that carries its own listener. The dialog and the registered listener
 * are singleton fields shared by all pending requests, so setIndicator must run before a request
 * that wants the indicator, and registerListener before one that uses the shared callbacks.
 */
package com.LansaNix.zhoa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.dialog.LoadingDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 
 * @ClassName: VolleyNetWorkUtils 
 * @Description: volleyUtils,单例模式
 *
 */
public class VolleyNetWorkUtils {
	private LoadingDialog dialog ; //加载时的指示器
	private static VolleyNetWorkUtils mVolleryNetWorkUtils ;
	/**
	 * Created lazily once, under the class lock, so every caller shares the dialog and listener
	 * fields.
	 */
	public static VolleyNetWorkUtils getInstence(){
		if (mVolleryNetWorkUtils == null) {
			synchronized (VolleyNetWorkUtils.class) {
				if (mVolleryNetWorkUtils == null) {
					mVolleryNetWorkUtils = new VolleyNetWorkUtils();
				}
			}
		}
		return mVolleryNetWorkUtils ;
	}
	
	/**
	 * 
	 * @Title: setIndicator 
	 * @Description: 设置Request请求所需的加载动画指示器
	 */
	public VolleyNetWorkUtils setIndicator(Context mContext){
		// A dialog that is showing is kept; otherwise a new one is built on this Context, so a
		// dialog of an earlier screen is never shown again.
		if (this.dialog == null || !this.dialog.isShowing()) {
			this.dialog = new LoadingDialog(mContext);
		}
		return this;
	}
	
	/**
	 * Does nothing when no dialog is held, e.g. when setIndicator has not run since a reply last
	 * cleared it.
	 */
	public void showIndicator(){
		if (this.dialog!= null&&!this.dialog.isShowing()) {
			this.dialog.show();
		}
	}
	/**
	 * Only registerListener assigns it, and it is not cleared after a reply, so it keeps receiving
	 * the results of later requests sent with the shared callbacks.
	 */
	private OnNetworkListener mOnNetworkListener ;
	
	public NetWorkListeneerHelp getNetWorkListeneerHelp(OnNetworkListener mListener){
		// A null result makes the getStringByPostRequest overloads that take a
		// NetWorkListeneerHelp throw NullPointerException.
		if (mListener == null) {
			return null ;
		}
		else {
			return new NetWorkListeneerHelp(mListener);
		}
	}
	
	private VolleyNetWorkUtils() {
		
	}
	
	
	/**
	 * 
	 * @Title: getStringByGetRequest 
	 * @Description: get方式请求发送验证码，传入手机号和验证码
	 * @param mobile
	 * @param code
	 */
	public synchronized VolleyNetWorkUtils getStringByGetRequest(String mobile, String code){
		// When SystemUtil.checkNetwork() fails, nothing is sent and neither callback runs;
		// otherwise the reply goes to the shared listeners, and the request is tagged with its
		// URL.
		if(SystemUtil.checkNetwork()){
			String url = MainApplication.VERIFY_CODE_IP +
					"?mobile=" + mobile + "&tpl_id=22474&tpl_value=%2523code%2523%253d" + code + "&dtype=json&key=YOUR_API_KEY";
			StringRequest mRequest = new StringRequest(Request.Method.GET, url, mListener, mErrorListener);
			// 设置超时重连
			setRequestTimeOut(mRequest);
			MainApplication.getInstance().addToRequestQueue(mRequest, url);
		}
		return this ;
	}
	
	/**
     * 加载网络图片
     * @param url		请求的网址地址
     * @param showView	显示图片的ImageView
     * @param errorId	错误图片的id
     */
    public void getImageBitMap(String url, final ImageView showView, final int errorId){
        // Checks the MainApplication flag rather than SystemUtil.checkNetwork(); when offline, a
        // toast appears and the view is left unchanged.
        if (!MainApplication.isNetworkConnection){
            ToastUtil.showMsg("网络连接断开");
            return;
        }
        // A maximum width and height of 0 keep the decoded size; the request is tagged with the
        // relative url.
        ImageRequest imageRequest = new ImageRequest(
                MainApplication.IMAGE_IP_PORT + url,
                new Response.Listener<Bitmap>() {

                    @Override
                    public void onResponse(Bitmap response) {
                        showView.setImageBitmap(response);
                    }
                }, 0, 0, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showView.setImageResource(errorId);
                    }
                });
        MainApplication.getInstance().addToRequestQueue(imageRequest, url);
    }

    
    /**
	 * 
	 * @Title: getStringByPostRequest 
	 * @Description: post方式封装，封装Listener，单参数
	 */
	public synchronized VolleyNetWorkUtils getStringByPostRequest(String url,final Map<String, String> map){
		// Chains to the (url, map, boolean, String) overload with the indicator on and the default
		// host, so replies go to the shared listeners.
		getStringByPostRequest(url, map,true,MainApplication.MAIN_IP_POST) ;
		return this ;
	}
	
	/**
	 * 
	 * @Title: getStringByPostRequest 
	 * @Description: post方式封装，封装Listener，双参数
	 */
	public synchronized VolleyNetWorkUtils getStringByPostRequest(String url,final Map<String, String> map,boolean is){
		getStringByPostRequest(url, map,is,MainApplication.MAIN_IP_POST) ;
		return this ;
	}
	/**
	 * 
	 * @Title: getStringByPostRequest 
	 * @Description: post方式封装，使用自定义Listener
	 */
	public synchronized VolleyNetWorkUtils getStringByPostRequest(String url,final Map<String, String> parmas,boolean isShowIndicator,NetWorkListeneerHelp mListener){
		getStringByPostRequest(url, parmas, null, isShowIndicator, mListener);
		return this ;
	}
	/**
	 * 
	 * @Title: getStringByPostRequest 
	 * @Description: post方式封装，封装Listener,自定义ip端口号
	 */
	public synchronized VolleyNetWorkUtils getStringByPostRequest(String url,final Map<String, String> parmas,String hostString,boolean isShowIndicator,NetWorkListeneerHelp mListener){
		if (mListener == null) {
			throw new NullPointerException() ;
		}
		// A null or empty host falls back to MAIN_IP_POST; the helper serves as both the success
		// and the error listener.
		getStringByPostRequest(url, parmas, isShowIndicator, (hostString==null||hostString.length()==0)?MainApplication.MAIN_IP_POST:hostString, mListener, mListener);
		return this ;
	}
	
	
	/**
	 * 
	 * @Title: getStringByPostRequest 
	 * @Description: post方式封装,封装了，加载进度，错误监听，数据监听，以及网络请求地址和参数
	 */
	public synchronized VolleyNetWorkUtils getStringByPostRequest(String url,final Map<String, String> parmas,boolean isShowIndicator,String hostIP,Response.Listener<String> mListener,Response.ErrorListener mErrorListener){
		// Every POST overload ends here. Without a network, nothing is sent, no callback fires and
		// the dialog is not shown.
		if (SystemUtil.checkNetwork()) {
			if (isShowIndicator) {
				showIndicator();
			}else if (dialog != null && !dialog.isShowing()) {
				// Clearing the dialog means callbacks for this request have nothing to dismiss.
				// A dialog that an earlier request shows is kept for that reply to dismiss.
				dialog = null ;
			}
			// The address is hostIP + url with no separator added, so one of them must supply the
			// slash.
			StringRequest mRequest = new StringRequest(Request.Method.POST, hostIP+url, mListener, mErrorListener) {
				@Override
				protected Map<String,String> getParams() throws AuthFailureError {
					// Volley form-encodes this map as the body; a null or empty map sends no body.
					return parmas;
				}
			};
			//set retry timeover 
			setRequestTimeOut(mRequest);
			//use tag to stop 
			MainApplication.getInstance().addToRequestQueue(mRequest, "jdoe");
		}
		return this ;
	}
	
	/**
	 * 
	 * @Title: getStringByPostRequest 
	 * @Description: post方式,指定ip
	 */
	public synchronized VolleyNetWorkUtils getStringByPostRequest(String url,final Map<String, String> parmas,boolean isShowIndicator,String ip_post){
		getStringByPostRequest(url, parmas,isShowIndicator,ip_post,mListener,mErrorListener);
		return this ;
	}
	
	
	/**
	 * 
	 * @Title: setRequestTimeOut 
	 * @Description: 设置网络请求的超时时间
	 * @param request
	 */
	private void setRequestTimeOut(StringRequest request){
		// With Volley's defaults of one retry and a multiplier of 1, a request waits up to 30 s,
		// then its retry up to 60 s, before the error listener runs.
		request
				// 设置超时时间30s
				.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}
	
	 
	/**
	 * The dialog is closed, and the text passed on only while a listener is registered. HTML tags
	 * are stripped first.
	 */
	private Response.Listener<String> mListener = new Response.Listener<String>() {
		@Override
		public synchronized void onResponse(String responceData) {
			
			// The shared dialog closes on the first reply of any request, even while other
			// requests sent with the indicator are still pending.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null ;
			}
			if (mOnNetworkListener != null) {
				mOnNetworkListener.onSuccessListener(HTMLSpirit.delHTMLTag(responceData));
			}
		}


	};
	 
	private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public synchronized void onErrorResponse(VolleyError responceError) {
			// errorType already closes the dialog, so onFailerListener runs with the indicator
			// gone, and it receives no detail of the error.
			errorType(VolleyErrorHelper.getMessage(responceError, MainApplication.getContext()));
			if (mOnNetworkListener != null) {
				mOnNetworkListener.onFailerListener();
			}
			if (dialog != null) {
				dialog.dismiss();
				dialog = null ;
			}
		}


	};
	

	
	
	/**
	 * 
	 * @Title: errorType 
	 * @Description: 处理网络加载出错时的显示
	 * @param mNetworkRequestStatus
	 */
	private void errorType(VolleyErrorHelper.NetworkRequestStatus mNetworkRequestStatus) {
		switch (mNetworkRequestStatus) {
		default:
			break;
		}
		
		
		if (dialog != null) {
			dialog.dismiss();
			dialog = null ;
		}
	}
	
	/**
	 * 
	 * @ClassName: OnNetworkListener 
	 * @Description: 网络请求状态监听器
	 *
	 */
	public interface OnNetworkListener{
		/**
		 * 
		 * @Title: onFailerListener 
		 * @Description: 网络请求失败时的监听器
		 */
		public void onFailerListener();
		/**
		 * 
		 * @Title: onSuccessListener 
		 * @Description: 网络请求成功后的监听器
		 */
		public void onSuccessListener(String response);
	}
	
	/**
	 * 
	 * 消息监听器，则监听返回的消息，如果异常，则返回状态码，进行不同的处理
	 *
	 */
	public VolleyNetWorkUtils registerListener(OnNetworkListener listener){
		this.mOnNetworkListener = listener ;
		return this ;
	}

	/**
	 * 
	 * @Title: dismissIndicatorView 
	 * @Description: 关闭指示器
	 */
	public void dismissIndicatorView(){
		if (dialog != null) {
			dialog.dismiss();
			dialog = null ;
		}
	}
	
	/**
	 * As an inner class, its callbacks close the singleton's dialog; each instance keeps its own
	 * listener, so registerListener does not redirect its replies.
	 */
	public class NetWorkListeneerHelp implements Response.Listener<String>,Response.ErrorListener{
		private OnNetworkListener mListener ;
		public NetWorkListeneerHelp(OnNetworkListener mListener) {
			super();
			this.mListener = mListener;
		}
		@Override
		public void onErrorResponse(VolleyError error) {
			errorType(VolleyErrorHelper.getMessage(error, MainApplication.getContext()));
			if (mListener != null) {
				mListener.onFailerListener();
			}
			dismissIndicatorView();
		}

		@Override
		public void onResponse(String response) {
			if (mListener!=null) {
				// Closing the dialog before onSuccessListener lets the listener open a new
				// indicator that this reply will not close; with a null listener, the reply is
				// dropped and the dialog stays open.
				dismissIndicatorView();
				mListener.onSuccessListener(HTMLSpirit.delHTMLTag(response));
			}
		}
		
		
		
	}
	
	
	
	/**
	 * 初始化网络连接放在异步请求网络url
	 * @param urlStr
	 * @return
	 * @requirePermissions android.permission.INTERNET
	 */
	public static boolean checkNetworkIsGood(final String urlStr){

		// This is a blocking check that returns true only when a GET to the URL answers 200, with
		// 5 s allowed to connect and 5 s per read. Any other status, a null response, an
		// exception, or a null or empty URL gives false.
		boolean result = false;

		if (urlStr == null || "".equals(urlStr)) return result;

		HttpGet httpRequest = null;
		try{
			URI uri = new URI(urlStr);
			httpRequest = new HttpGet(uri);
		}catch(URISyntaxException e){
			// A URL that the URI parser rejects is retried with spaces turned into '+', e.g. "a
			// b.html" becomes "a+b.html".
			httpRequest = new HttpGet(urlStr.replace(' ', '+'));
			e.printStackTrace();
		}
		HttpClient httpClient = new DefaultHttpClient();
		//请求超时
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		//读取超时
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

		try{
			HttpResponse response = httpClient.execute(httpRequest);//请求httpRequest
			if (null != response) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = true;
				}else{
					// Aborting releases the connection without reading the body.
					httpRequest.abort();
				}
			}else{
				httpRequest.abort();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (null != httpClient) {
				// Shutting down the connection manager frees this one-off client's connections on
				// every path, including after an exception.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	
}
