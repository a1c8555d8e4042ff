/*
 * Maps a Volley failure to one of five request statuses. Timeouts are checked first, then server
 * and auth failures, which are split by HTTP status class, then connection failures. Anything
 * else, including null or a non-Volley object, yields OTHER_ERROR.
 */
package com.LansaNix.zhoa.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorHelper {

	/**
	 * 
	 * @Title: getMessage 
	 * @Description: 分析volley的错误信息，转为枚举类型
	 * @param error
	 * @param context
	 * @return NetworkRequestStatus
	 */
	public static NetworkRequestStatus getMessage(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return NetworkRequestStatus.TIME_OUT;
        }else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return NetworkRequestStatus.NETWORK_DISCONNECT;
        }
        return NetworkRequestStatus.OTHER_ERROR;
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static NetworkRequestStatus handleServerError(Object error, Context context) {
        // The cast succeeds because only a ServerError or AuthFailureError reaches here.
        VolleyError er = (VolleyError) error;
        NetworkResponse response = er.networkResponse;
        if (response != null) {
            // Integer division picks the status class: 404 or 403 gives 4 and NOT_FOUND, 500 gives
            // 5 and SERVER_ERROR; an error carrying no response gives OTHER_ERROR.
            switch (response.statusCode/100) {
                case 4:
                	return NetworkRequestStatus.NOT_FOUND;
                default:
                	return NetworkRequestStatus.SERVER_ERROR;
            }
        }else {
        	return NetworkRequestStatus.OTHER_ERROR;
		}
    }
	
	/**
	 * 
	 * @ClassName: NetworkRequestStatus 
	 * @Description: 异常信息
	 *
	 */
	public enum NetworkRequestStatus 	{ 
		NOT_FOUND,				//连接地址4xx错误			
		TIME_OUT,  				//超时
		SERVER_ERROR,			//服务返回信息错误
		NETWORK_DISCONNECT,		//网络未连接
		OTHER_ERROR				//其他错误
  }


}
