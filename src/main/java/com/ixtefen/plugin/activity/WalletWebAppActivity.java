/*
 * Hosts a WebView that loads either an HTML string or a URL passed in the launching intent, and
 * connects that page to native features. Each page navigation passes through
 * shouldOverrideUrlLoading: custom schemes start the dialer, QR scanning, contact picking,
 * payment, sharing, a trade-detail lookup or closing, and ordinary URLs are reloaded in place
 * while the last URL and a back-navigation flag are tracked. Results of started activities return
 * in onActivityResult and are pushed into the page by calling its JavaScript functions. Back
 * presses go to the page when it has asked for them, otherwise to WebView history, otherwise they
 * finish the activity. onDestroy tears down the WebView, deletes its cache files and unregisters
 * the payment broadcast receiver.
 */
package com.ixtefen.plugin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixtefen.plugin.model.WalletTradeRecordInfoDetails;
import com.ixtefen.plugin.model.WalletTradeRecordResultDetails;
import com.ixtefen.plugin.utils.ActivityRegistry;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.HttpRequestCallBack;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletListener;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.UcfTitleView;
import com.ixtefen.plugin.views.WalletToast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mLocalBroadcastManager, post and turnHome are not declared here, so they come from the
 * BaseActivity hierarchy.
 */
public class WalletWebAppActivity extends BaseActivity {
	
	/**
	 * mUrl is the URL the refresh button reloads; onReceivedError replaces it with the failing
	 * URL, so a refresh retries the page that failed.
	 */
	protected WebView mWebView;
    protected String mUrl;
    /**
     * isBack is set true by isCanDoGoBack so that onPageStarted does not show the progress bar
     * during a history step; every intercepted navigation resets it to false.
     */
    protected boolean isBack;
    String title;
    /**
     * request_token is captured at most once, from the first ordinary intercepted URL that
     * contains it, and is then exposed to page script.
     */
    protected String request_token;
    String databasePath;
    ImageView refreshImage;
    ProgressBar progressBar;
    LinearLayout refreshLayout;
    TextView titleText;
    /**
     * isReturnButtonShown is false after a page whose URL carried isHideReturnBtn=1; onKeyDown
     * then swallows the Back key.
     */
    boolean isReturnButtonShown;
    boolean isExiting;
    protected Context mContext;
    
    /**
     * returnUrl is read from the payment JSON and loaded when the BROADCAST_WXPAY broadcast
     * arrives, then emptied so a repeated broadcast does nothing.
     */
    String returnUrl;
    
    protected HashMap<String, String> mDownloadingMap = new HashMap<String, String>();
    protected boolean mIsPlayAfterDownload = false;
    
    /**
     * hasGoneBack turns true after the first history step and stays true; onPageFinished uses it
     * to decide whether to show the close button.
     */
    boolean hasGoneBack;
    /**
     * When showCloseButton is true, isCanDoGoBack never steps back through history, so Back
     * finishes the activity instead.
     */
    boolean showCloseButton;
    
    UcfTitleView titleView;
    /**
     * The three request codes are distinct, and onActivityResult uses them to route each returning
     * result.
     */
    final int qrcodeRequestCode = 1110;
    Map<String, String> extraParams;
    
    final int contactRequestCode = 1011;
    
    final int locationRequestCode = 1012;
    /**
     * pendingUrl is the last URL seen by shouldOverrideUrlLoading; it is reloaded on return from
     * the location settings screen.
     */
    String pendingUrl;
    
    /**
     * Set only right after loadUrl in the generic navigation branch; it is compared against the
     * next intercepted URL to catch reload loops while stepping back.
     */
    String lastLoadedUrl;//上一次加载的url
    
    boolean isFromTradeDetail;//是否是从详情跳转到当前界面
    
    /**
     * gpsAlertShown is set only when the GPS dialog is actually shown, so later geolocation
     * prompts skip the provider check.
     */
    boolean gpsAlertShown = false;
    
    boolean isH5BackHandling = false;//是否由h5处理back事件
    
    boolean isBackNavigating = false;//是否连续返回
	
	/**
	 * mShareListener is static, so one listener serves every instance of this activity; doShare
	 * does nothing while it is null.
	 */
	public static WalletListener mShareListener;

	/**
     * 下载listener
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
		
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Any download the page starts is handed to the system as an ACTION_VIEW intent so
			// another app can handle it; if no activity accepts it, the exception is printed and
			// the download is dropped.
			try {
				 Uri uri = Uri.parse(url); 
				 Intent intent = new Intent(Intent.ACTION_VIEW); 
				 intent.setData(uri); 
				 startActivity(intent); 
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
    };
	
	/**
	 * A message with what == 1 carries a merchant number in obj and starts getRecordDetail.
	 * sendMessage queues the work, so it runs after the WebView callback that posted it has
	 * returned. Exceptions are swallowed.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				int operateType = msg.what;
				if(1 == operateType){
					String merchantNo = (String) msg.obj;
					getRecordDetail(merchantNo);
				}
			} catch (Exception e) {
			}
			super.handleMessage(msg);
		};
	};
    
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		hasGoneBack = false;
		// The layout and view ids are looked up by resource name through ResourceLookup, not
		// through generated constants.
		setContentView(ResourceLookup.getLayoutId(this, "qb_webapp_activity"));

		refreshLayout = (LinearLayout) findViewById(ResourceLookup.getIdByName(this, "refresh_layout"));
		refreshImage = (ImageView) findViewById(ResourceLookup.getIdByName(this, "im_refresh"));
		refreshImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mUrl is the initial URL or, after an error, the failing one, so this click
				// retries the last failed load.
				mWebView.loadUrl(mUrl);
				refreshLayout.setVisibility(View.GONE);
			}
		});
		
		progressBar = (ProgressBar) findViewById(ResourceLookup.getIdByName(this, "progressbar"));
        progressBar.setMax(100);//设置进度条的最大刻度为100
        
        titleView = (UcfTitleView) findViewById(ResourceLookup.getIdByName(this, "title"));
        titleView.setLeftClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The title back button first defers to the page, then tries a history step, and
				// finishes only when neither applies.
				if(isH5BackHandling){
					setBackToH5();
				} else if(!isCanDoGoBack()){
					finish();
				}
			}
		});
        	
        titleView.setCloseClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				// When this screen was opened from a trade detail, that screen is closed as well
				// before this one finishes.
				if(isFromTradeDetail){
					ActivityRegistry.getInstance().closeTradeDetail();
				} 
				finish();
			}
		});
        // The close button starts hidden; isCanDoGoBack or onPageFinished reveals it after a
        // history step.
        titleView.setCloseClickVisiable(false);
        
        Intent getIntent = getIntent();
        if(getIntent != null){
        	isFromTradeDetail = getIntent.getBooleanExtra("isFromTradeDetail", false);
        	String url = getIntent.getStringExtra("url");
        	title = getIntent.getStringExtra("title");
        	String navType = getIntent.getStringExtra("navType");
        	// Only navType "1" turns on the close button; a missing or different value leaves it
        	// off.
        	if(navType != null && navType.equals("1") ){
        		showCloseButton = true;
        	} else {
        		showCloseButton = false;
        	}
        	
        	mUrl = url;
        	
        	titleText = (TextView) findViewById(ResourceLookup.getIdByName(this, "title_text"));
        	
        	if(!WalletUtils.isEmpty(title)){
				titleText.setText(title);
			}
        }
        
        // The listener passed here only calls finish; unlike the close listener above, it does not
        // close the trade detail.
        if(showCloseButton){
        	titleView.setCloseButton(new OnClickListener() {
    			
    			@Override
    			public void onClick(View paramView) {
    				finish();
    			}
    		});
        }
        
		mWebView = (WebView) findViewById(ResourceLookup.getIdByName(this, "web_view"));
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// One private app directory is used as the AppCache path, the database path and the
		// geolocation database path.
		databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

		DebugLog.logTagged("ouou", "文件路径："+databasePath);
		
		webSettings.setAppCacheEnabled(true); 
		webSettings.setAppCachePath(databasePath); // 设置Application Caches缓存目录
		webSettings.setDatabaseEnabled(true); 
		webSettings.setDatabasePath(databasePath); // 设置数据库缓存路径
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true); // 启用地理定位 
		webSettings.setGeolocationDatabasePath(databasePath); // 设置定位的数据库路径 
		 
		
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setDownloadListener(mDownloadListener);
		mWebView.setWebViewClient(new WebViewClient() {

					@Override
					public void onFormResubmission(WebView view, Message dontResend, Message resend) {
						// A form resubmission is always resent, without asking the user.
						resend.sendToTarget();
					}
					
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
                        isH5BackHandling = false;//重置
						pendingUrl = url;
						DebugLog.logTagged("ouou", "shouldOverrideUrlLoading:" + url);
						if(refreshLayout.getVisibility() == View.VISIBLE){
							refreshLayout.setVisibility(View.GONE);
						}
						isBack = false;
						// A tel: URL, written with either an ASCII or a full-width colon and
						// shorter than 20 characters, opens the dialer. A longer tel URL falls
						// through to the generic branch below.
						if(url != null && url.length() < 20 && ((url.startsWith("tel:") || url.startsWith("tel："))) ){
							Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			                if(dial != null){  
			                    dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			                    startActivity(dial); 
			                    return true;  
			                }  
						}
						if(url != null && url.toLowerCase().startsWith("qrcode://")){
							// The permission result is only logged here; the scanner is started
							// whether or not it is granted.
							final boolean isHavePermission = WalletUtils.hasCameraPermission(WalletWebAppActivity.this.mContext);
							DebugLog.logMessage("是否有权限isHavePermission:"+isHavePermission);
							extraParams = null;
							// The query parameters are saved so that setQrcodeToH5 can return them
							// to the page together with the scanned text.
							extraParams = WalletUtils.parseUrlParams(url);
							
							Intent intent = new Intent();
							intent.setClass(WalletWebAppActivity.this, CaptureActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivityForResult(intent, qrcodeRequestCode);
							return true;
						} else if(url != null && url.toLowerCase().startsWith("contactsdialog://open")){
							// Opens the system contact picker; the picked contact is handled in
							// onActivityResult under contactRequestCode.
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("vnd.android.cursor.dir/contact");
							startActivityForResult(intent, contactRequestCode);
							return true;
						} else if(url != null && url.toLowerCase().startsWith("h5tonative://weixinpay?")){
							//通知微信支付
							Constants.ISINWALLET = true;
							// The data parameter is URL-decoded and parsed as JSON, and
							// financeSystem selects the payment channel. Every outcome consumes
							// the URL: missing data, parse errors, an unknown channel, or WXPAY
							// without token_id all end in return true.
							Map<String, String> paramMap = WalletUtils.parseUrlParams(url);
							String data = paramMap.get("data");
							if(data != null){
								try {
									data = URLDecoder.decode(data, "utf-8");
									try {
										JSONObject json = new JSONObject(data);
										// returnUrl is stored before the channel is dispatched
										// (empty when absent), so the BROADCAST_WXPAY receiver can
										// later load it.
										returnUrl = (json != null && json.has("returnUrl")) ?json.getString("returnUrl"):"";
										if(json != null && json.has("financeSystem")){
											
											if(json.getString("financeSystem").equals("CNCBWXPAY")){
												
												String appId = json.getString("appid");
												
												// If the payment app is not installed, a toast is
												// shown and the URL is consumed without sending any
												// request.
												boolean isInstalled = WalletUtils.checkWxInstalled(mContext, appId);
												if(!isInstalled){
													Toast.makeText(mContext, "您没有安装微信！", Toast.LENGTH_SHORT).show();
													return true;
												}
												
												IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
												PayReq req = new PayReq();
												req.appId = appId;
												req.partnerId = json.getString("partnerid");
												req.prepayId = json.getString("prepayid");
												req.nonceStr = json.getString("noncestr");
												req.timeStamp = json.getString("timestamp");
												req.packageValue = json.getString("package");
												req.sign = json.getString("sign");
												req.extData = "app data"; // optional
												msgApi.sendReq(req);
												return true;
											} else if(json.getString("financeSystem").equals("WXPAY")){
												// The WXPAY channel hands the token_id to
												// PayPlugin.unifiedAppPay instead of building the
												// request here.
												if(json.has("token_id")){
													RequestMsg msg = new RequestMsg();
													msg.setTokenId(json.getString("token_id"));
													msg.setTradeType(MainApplication.WX_APP_TYPE);
													msg.setAppId("YOUR_WECHAT_APP_ID");
													PayPlugin.unifiedAppPay(WalletWebAppActivity.this, msg);
													return true;
												}
											} else {
												Toast.makeText(mContext, "未知渠道", Toast.LENGTH_SHORT).show();
												return true;
											}
										} else {
											Toast.makeText(mContext, "未知渠道", Toast.LENGTH_SHORT).show();
											return true;
										}
									} catch (JSONException e) {
										e.printStackTrace();
										return true;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							return true;
						} else if(url != null && url.toLowerCase().startsWith("backwxpacket://index")){
							// When opened from a trade detail, both screens close. Otherwise a
							// status of 00, 01 or 02 goes to refreshFromWeb, which treats all
							// three alike and finishes with RESULT_OK; any other URL finishes
							// without setting a result.
							if(isFromTradeDetail){
								//从交易详情界面过来
								ActivityRegistry.getInstance().closeTradeDetail();
								WalletWebAppActivity.this.finish();
								return true;
							}
							
							// contains matches a prefix too, so "status=001" takes the 00 branch.
							if(url.toLowerCase().contains("status=00")){
								refreshFromWeb("00");
							} else if(url.toLowerCase().contains("status=01")){
								refreshFromWeb("01");
							} else if(url.toLowerCase().contains("status=02")){
								refreshFromWeb("02");
							} else {
								WalletWebAppActivity.this.finish();
							}
							
							return true;
						} else if(url != null && url.toLowerCase().startsWith("payresult://id=")){
							//跳转到交易详情界面
							String merchantNo = url.replace("payresult://id=", "");
							Message message = new Message();
			    			message.what = 1;
			    			message.obj = merchantNo;
			    			mHandler.sendMessage(message);
							return true;
						} else if(url != null && url.toLowerCase().startsWith("backwithh5://")){
							//back事件由h5处理
							isH5BackHandling = true;
							return true;
						} else if(url != null && url.toLowerCase().startsWith("walletsdk://share")){
							// The prefix is stripped and the rest is parsed as parameters; fewer
							// than two parameters means the share is ignored, and the values are
							// URL-decoded later in doShare.
							url = url.replace("walletsdk://share?", "");
							Map<String, String> paramMap = WalletUtils.parseParams(url);
							if(paramMap != null && paramMap.size() > 1){
								doShare(paramMap.get("url"), paramMap.get("icon"), paramMap.get("title"), paramMap.get("msg"));
							}
							return true;
						} else {
							// The token is taken from its first occurrence up to the next "&". For
							// example "...?a=1&request_token=abc&b=2" gives the substring
							// "request_token=abc&b=2", with a = 13 and b = 17, so the token is
							// "abc". A URL that starts with request_token (index 0) is skipped.
							if(request_token == null){
								int index = url.indexOf("request_token");
								if(index > 0){
									String request_tmp = url.substring(index);
									int a = request_tmp.indexOf("=");
									int b = request_tmp.indexOf("&");
									if(a > 0){
										if(b > 0){
											request_token = request_tmp.substring(a+1, b);
										} else {
											request_token = request_tmp.substring(a+1);
										}
										// The token string object is exposed to page script under
										// the name request_token.
										mWebView.addJavascriptInterface(request_token, "request_token");
									}
								}
							}
						}
						// Ordinary URLs are stopped and reloaded through loadUrl here, so that
						// lastLoadedUrl and isBackNavigating stay in step with the page.
						mWebView.stopLoading();
						//在连续返回时，防止循环加载
						if(url.equals(lastLoadedUrl) && isBackNavigating && url.startsWith("http://partner.example/app/webapp")){
							finish();
							return false;
						}
						
						// Returning false lets the WebView load a 404.html page itself, without
						// updating lastLoadedUrl.
						if(url.endsWith("404.html")){
							return false;
						}
						mWebView.loadUrl(url);
						lastLoadedUrl = url;
						isBackNavigating = false;
						return true;
					}

					@Override
					public void onPageStarted(WebView view, final String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						DebugLog.logTagged("ouou", "onPageStarted:" + url);
						// Any starting URL that carries ucfwalletrefresh=1 asks the registry to
						// refresh.
						if(url !=null && url.toLowerCase().contains("ucfwalletrefresh=1")){
							ActivityRegistry.getInstance().requestRefresh();
						}
						// Forward loads show the progress bar starting at 1; history steps skip it
						// because isBack is set.
						if(progressBar != null && !isBack){
							progressBar.setVisibility(View.VISIBLE);
							progressBar.setProgress(1);
						}
						if(refreshLayout.getVisibility() == View.VISIBLE){
							refreshLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onPageFinished(final WebView view, final String url) {
						super.onPageFinished(view, url);
						DebugLog.logTagged("ouou", "onPageFinished---url:" + url);
						String myTitle = view.getTitle();
						DebugLog.logTagged("ouou", "onPageFinished---title:" + myTitle);
						// The page's own title wins; when it is empty, the title from the intent
						// is shown.
						if(!WalletUtils.isEmpty(myTitle)){
							titleText.setText(myTitle);
						} else {
							titleText.setText(title);
						}
						// Hiding the return button also hides the close button and makes onKeyDown
						// swallow Back.
						if(url != null && (url.contains("isHideReturnBtn=1") || url.toLowerCase().contains("ishidereturnbtn=1"))){
							titleView.setLeftClickVisiable(false);
							titleView.setCloseClickVisiable(false);
							isReturnButtonShown = false;
						} else {
							isReturnButtonShown = true;
							titleView.setLeftClickVisiable(true);
							// The close button appears only after a history step, while history
							// remains, and when navType did not already supply one.
							if(hasGoneBack && mWebView.canGoBack() && !showCloseButton){
								titleView.setCloseClickVisiable(true);
							}
						}
						
						if(progressBar.getVisibility()!=View.GONE){
		                    progressBar.setVisibility(View.GONE);
		                }
		                progressBar.setProgress(0);
					}

					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, final String failingUrl) {
						DebugLog.logTagged("ouou", "onReceivedError:" + failingUrl);
						// Storing the failing URL makes the refresh button retry it.
						mUrl = failingUrl;
						if(progressBar.getVisibility() != View.GONE){
							progressBar.setVisibility(View.GONE);
		                }
						progressBar.setProgress(0);
		                // On SDK levels above 7, a failing URL with a fragment is reloaded without
		                // it (page.html#x becomes page.html), the calling thread sleeps 400 ms,
		                // and then the WebView steps back. The refresh layout is shown in every
		                // case.
		                if(failingUrl.contains("#") && Integer.parseInt(android.os.Build.VERSION.SDK) > 7){
			                String url = failingUrl.split("#")[0];
			                view.loadUrl(url);
			                try {
								Thread.sleep(400);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
			                view.goBack();
		                }
		                refreshLayout.setVisibility(View.VISIBLE);
					}

				});

		mWebView.setWebChromeClient(new WebChromeClient() {
					public void onProgressChanged(WebView view, int progress) {
					    
					    // At 100 the bar is hidden; any lower value shows the bar and sets it, so
					    // progress that jumps straight to 100 never shows it.
					    if (progress == 100) {
					        progressBar.setVisibility(View.GONE);
					    } else {
					        if (progressBar.getVisibility() == View.GONE)
					            progressBar.setVisibility(View.VISIBLE);
					        progressBar.setProgress(progress);
					    }
					    
						super.onProgressChanged(view, progress);
					}
					
					public void onReceivedTitle(WebView view, String mtitle) {
						WalletWebAppActivity.this.setTitle(mtitle);
						DebugLog.logTagged("ouou", "^^^title:" + mtitle);
						if(!WalletUtils.isEmpty(mtitle)){
							titleText.setText(mtitle);
						} else {
							titleText.setText(title);
						}
						super.onReceivedTitle(view, mtitle);
					}

					@Override
					public void onExceededDatabaseQuota(String url,
							String databaseIdentifier, long currentQuota,
							long estimatedSize, long totalUsedQuota,
							WebStorage.QuotaUpdater quotaUpdater) {
						super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, 
					              estimatedSize, totalUsedQuota, quotaUpdater);  
							        // The quota is set to twice the estimated size; for example,
							        // an estimate of 5 MB grants 10 MB.
							        quotaUpdater.updateQuota(estimatedSize * 2);  
					}

					@Override
					public void onGeolocationPermissionsShowPrompt(String origin,
							GeolocationPermissions.Callback callback) {
						// Geolocation is granted to every origin that asks, with retain set to
						// false. The GPS check runs only until its dialog has been shown once.
						callback.invoke(origin, true, false);  
						super.onGeolocationPermissionsShowPrompt(origin, callback);
						DebugLog.logTagged("ouou", "地理位置调用");
						if(!gpsAlertShown){
							initGPS();
						}
					}

				});
		
		DebugLog.logTagged("ouou", "webview--->mUrl:"+mUrl);
		isBackNavigating = false;
		// A non-empty htmlString extra takes precedence over the URL and is loaded with a null
		// base URL.
		String htmlString = getIntent().getStringExtra("htmlString");
		if (!WalletUtils.isEmpty(htmlString)) {
			mWebView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);  
		}
		else{
			mWebView.loadUrl(mUrl);
		}
		
		//注册广播接收
		IntentFilter filer = new IntentFilter();
		filer.addAction("BROADCAST_WXPAY");
		
		// The receiver is registered only when mLocalBroadcastManager exists; onDestroy
		// unregisters it under the same condition.
		if(mLocalBroadcastManager != null){
			mLocalBroadcastManager.registerReceiver(broadcastReceiver, filer);
		}
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// A payment-finished broadcast loads the saved returnUrl once; returnUrl is cleared so
			// a repeated broadcast changes nothing.
			if("BROADCAST_WXPAY".equals(arg1.getAction())){
				if(!WalletUtils.isEmpty(returnUrl)){
					mWebView.loadUrl(returnUrl);
					returnUrl = "";
				}
			}
		}
	};
	
	final void initGPS(){

		LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPS = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);  
        boolean isNetwork = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);  
          
        // The dialog appears only when both the GPS and network providers are off. gpsAlertShown
        // is set only in that case, so while a provider is on, the check repeats on each prompt.
        if (!isGPS && !isNetwork) {  
        	gpsAlertShown = true;
        	AlertDialog.Builder builder = new Builder(this);  
            builder.setTitle("提示");
            builder.setMessage("您的gps未开启，请打开GPS");  
            builder.setPositiveButton("确定",  
                    new DialogInterface.OnClickListener() {  
                        public void onClick(DialogInterface dialog, int whichButton) {  
                            // 转到手机设置界面，用户设置GPS  
                            Intent intent = new Intent(  
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Returning from the settings screen triggers onActivityResult with
                            // locationRequestCode, which reloads pendingUrl.
                            startActivityForResult(intent, locationRequestCode); // 设置完成后返回到原来的界面  
                        }  
                    });  
            builder.setNeutralButton("取消",  
                    new DialogInterface.OnClickListener() {  
                        public void onClick(DialogInterface dialog, int whichButton) {  
                            dialog.dismiss();  
                        }  
                    });  
            builder.show();
        }  
	}
    
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); 
        DebugLog.logMessage("####requestCode:"+requestCode);
        // The scanner returns its text in the "result" extra; an empty result is not sent to the
        // page.
        if(requestCode == qrcodeRequestCode){//二维码
        	if(resultCode == Activity.RESULT_OK && data != null){
        		 Bundle b =data.getExtras();
                 if(b != null){
                	 String customerNo = b.getString("result"); 
                	 if(!WalletUtils.isEmpty(customerNo)){
                		 setQrcodeToH5(customerNo);
                	 }
                 }
        	}
        } else if(requestCode == contactRequestCode){
        	if(resultCode == Activity.RESULT_OK){
        		try {
        			// Any failure while reading the picked contact, including a null data intent,
        			// shows a toast.
        			Uri contactData = data.getData();  
                    Cursor cursor = managedQuery(contactData, null, null, null, null);  
                    cursor.moveToFirst();
                    getContactPhone(cursor);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(WalletWebAppActivity.this, "选择联系人失败", Toast.LENGTH_SHORT).show();
				}
        	} 
        } else if(requestCode == locationRequestCode){
        	DebugLog.logMessage("定位resultCode:"+resultCode);
        	// pendingUrl is reloaded whatever result code the settings screen returns.
        	mWebView.loadUrl(pendingUrl);
        }
	}

	/**
	 * Reads the picked contact's name, looks up its phone rows by contact id, and takes the first
	 * non-empty number. It strips a leading +86, dashes and spaces, then sends the name and number
	 * to the page. For example "+86 138-1234-5678" becomes "13812345678".
	 */
	private void getContactPhone(Cursor cursor) {  
        if(null==cursor){    
            return;  
        }  
        if(cursor.getCount() == 0){    
            return;  
        }  
        // 取得联系人名字   
        final int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);    
        String username = cursor.getString(nameFieldColumnIndex);   
        int phoneCount = cursor.getInt(cursor.getColumnIndex(  
                ContactsContract.Contacts.HAS_PHONE_NUMBER));  
        String result = "";  
        // 取得电话号码(可能存在多个号码，取第一个非空号码)   
        if(phoneCount > 0){   
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));  
            Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,   
                    Phone.CONTACT_ID +"="+ contactId,null, null);  
            try {
            if(phones.moveToFirst()){  
                // The loop stops at the first non-empty number; if none is found, result keeps the
                // last row's value.
                String[] phoneNumbers = new String[phones.getCount()];  
                for(int i = 0; i < phoneNumbers.length; i++){  
                    final int numberFieldColumnIndex = phones.getColumnIndex(Phone.NUMBER);   
                    final int typeFieldColumnIndex= phones.getColumnIndex( Phone.TYPE);  
                    phoneNumbers[i] = phones.getString(numberFieldColumnIndex);   
                    result = phoneNumbers[i];
                    
                    if (result != null && !"".equals(result)) {
						break;
					}
                    phones.moveToNext();
                }  
                // The phone cursor is closed here and again in the finally block, and each close
                // is guarded by isClosed.
                if(!phones.isClosed()){  
                    phones.close();  
                }  
                
                //处理phone
                DebugLog.logTagged("ouou", "result:"+result);
                if(result != null){
                	if(result.startsWith("+86")){
                		result = result.substring(3);
                	}
                	result = result.replace("-", "").replace(" ", "");
                }
                
                String phoneNo = result.replace("-", "");
                if(phoneNo != null && !WalletUtils.isEmpty(phoneNo)){
                	setContactsToH5 (username, phoneNo);
                }
            }  
            } finally {
                if(phones != null && !phones.isClosed()){
                    phones.close();
                }
            }
        }  
    }  
	
	public WalletListener getShareListener() {
		return mShareListener;
	}
	
	/**
	 * 注册分享事件
	 * @param listener
	 */

	public static void registShareListener(final WalletListener listener){
		// The listener is static, so registering a new one replaces it for every instance.
		mShareListener = listener;
	}
	
	/**
	 * The title, message, URL and icon are each URL-decoded, and a null value stays null. The
	 * share type is "web" and the two channels are fixed, and the listener receives the map
	 * together with this activity.
	 */
	public void doShare(String url, String icon, String title, String msg) {
		if (mShareListener != null) {
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("type", "web");// 分享的类型
			String[] channel = { "wechatsession", "wechattimeline" };// 分享的渠道
			info.put("channel", channel);
			try {
				info.put("title", title == null ? null : URLDecoder.decode(title, "utf-8"));
				info.put("content", msg == null ? null : URLDecoder.decode(msg, "utf-8"));
				info.put("url", url == null ? null : URLDecoder.decode(url, "utf-8"));
				info.put("image", icon == null ? null : URLDecoder.decode(icon, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mShareListener.onShareClick(WalletWebAppActivity.this, info);
		}
	}
	
	/**
	 * 订单详情-查询
	 * @param merchantNo
	 */
	public void getRecordDetail(String merchantNo) {
		StringBuffer sb = new StringBuffer();
		// The query URL is built by plain concatenation; merchantId, memberUserId and merchantNo
		// are appended as they are, without encoding.
		sb.append(Constants.getCurrUrl()).append("/wallet/querySelfSingleTradeRecord").append("?");
		sb.append("merchantId=").append(Constants.merchantId).append("&memberUserId=");
		sb.append(Constants.memberUserId).append("&merchantNo=").append(merchantNo);
		String finalUrl = sb.toString();

		post(finalUrl, true,
				new HttpRequestCallBack<WalletTradeRecordResultDetails>() {
					public void onFailure(int resultCode, WalletTradeRecordResultDetails result, String errorMessage) {
						if (result != null) {
							// Status "20" shows no message on failure; status "11" also returns to
							// home.
							if(!"20".equals(result.getStatus())){
								WalletToast.makeText(mContext, result.getMessage());
							}
							if("11".equals(result.getStatus())){
								turnHome();
							}
						}
					};

					@Override
					public void onSuccess(int resultCode,WalletTradeRecordResultDetails result,String resultMsg) {
						if (result != null) {
							// Status "20" means success; the record fields are copied into extras
							// for WalletTradeDetailActivity, and any other status shows the
							// server's message.
							if ("20".equals(result.getStatus())) {
								WalletTradeRecordInfoDetails record = result.getData();
								if(record != null){
									Intent intent = new Intent(mContext, WalletTradeDetailActivity.class);
									Bundle mBundle = new Bundle();
									mBundle.putString("merchantNo", record.getMerchantNo());
									mBundle.putString("amount", record.getAmount());
									mBundle.putString("status", record.getStatus());
									mBundle.putString("source", record.getSource());
									mBundle.putString("createDate", record.getCreateDate());
									mBundle.putString("commodityName", record.getCommodityName());
									mBundle.putString("paySource", record.getPaySource());
									mBundle.putString("recordNo", record.getRecordNo());
									mBundle.putString("enabledBalance", record.getEnabledBalance());
									intent.putExtras(mBundle);
									startActivity(intent);
								}
							} else {
								WalletToast.makeText(mContext, result.getMessage());
							}
						}
					};
				}, WalletTradeRecordResultDetails.class);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Back is handled in this order: page-handled back, then a hidden return button
			// (consumed, no action), then a history step, then exit.
			if(isH5BackHandling){
				setBackToH5();
				return true;
			}
			
			if(!isReturnButtonShown){
				return true;
			}
			
			if(isCanDoGoBack()){
				return true;
			}
			// On exit, loading stops and both clients are detached before finish, so no further
			// page callbacks reach this activity. ISINWALLET is cleared.
			isExiting = true;
			if (mWebView != null) {
				DebugLog.logMessage("清除");
				mWebView.stopLoading();
	            mWebView.setWebChromeClient(null);
	            mWebView.setWebViewClient(null);
			}
			DebugLog.logTagged("ouou", "####onKeyDown--finish");
			Constants.ISINWALLET = false;
			finish();
		}
		// Other keys, and Back after the exit path, go on to the superclass.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 执行后退操作
	 * @return
	 */
	public boolean isCanDoGoBack(){

		// Despite the name, this performs the history step: it steps back only when history exists
		// and no navType close button is set. It also sets the flags that onPageStarted,
		// onPageFinished and shouldOverrideUrlLoading read.
		if(mWebView.canGoBack() && !showCloseButton){
			titleView.setCloseClickVisiable(true);
            
            isBackNavigating = true;
    		mWebView.goBack();
    		hasGoneBack = true;
    		isBack = true;
			
			return true;
		}
		return false;
	}
	
	/**
     * refresh from webview
     * @param paramStatus
     */
    public void refreshFromWeb(final String paramStatus){
         // paramStatus does not affect the outcome; every status notifies the registry and
         // finishes with RESULT_OK.
         ActivityRegistry.getInstance().notifyPayFinished();
         
         setResult(RESULT_OK);
         finish();
    }
    
    /**
     * 通知h5返回
     */
    public void setBackToH5(){
		try {
			// Calls the page function backbuttontapped(); any exception is only logged.
			mWebView.loadUrl("javascript:backbuttontapped()");
		} catch (Exception e) {
			DebugLog.logTagged("ouou", e.toString());
		}
    }
    
    /**
     * 通知h5联系人信息
     * @param name
     * @param phone
     */
    public void setContactsToH5(String name, String phone){
		try {
			JSONObject json = new JSONObject();
			
			json.put("name", name);
			json.put("phone", phone);
			DebugLog.logTagged("ouou", "json.toString():"+json.toString());
			// The JSON is escaped so it stays inside the single-quoted JavaScript string passed to
			// setcontacts.
			mWebView.loadUrl("javascript:setcontacts('"+toJsStringContent(json.toString())+"')");
		} catch (JSONException e) {
			DebugLog.logTagged("ouou", e.toString());
		}
    }
    
    /**
     * 通知h5二维码内容
     * @param customerNo
     */
    public void setQrcodeToH5(String customerNo){
		try {
			JSONObject json = new JSONObject();
			json.put("customerNo", customerNo);
			// Extra parameters are added after customerNo, so a parameter that is also named
			// customerNo overwrites the scanned text. The result is sent through the same
			// setcontacts function used for contacts.
			if(extraParams != null){
				for (Iterator<Entry<String, String>> it = extraParams.entrySet().iterator(); it.hasNext();) {
					Entry<String, String> entry = it.next();
					String key = entry.getKey();
					String value = entry.getValue();
					DebugLog.logTagged("ouou", "===>key:"+key + "   value:" + value);
					json.put(key, value);
				}
			}
			DebugLog.logTagged("ouou", "setQrcodeToH5---json.toString():"+json.toString());
			mWebView.loadUrl("javascript:setcontacts('"+toJsStringContent(json.toString())+"')");
		} catch (JSONException e) {
			DebugLog.logTagged("ouou", e.toString());
		}
    }

    /**
     * 转义为单引号js字符串内容
     * @param value
     * @return
     */
    private static String toJsStringContent(String value) {
		// Backslashes are escaped first so that the backslashes added by the later replacements
		// are not doubled; for example it's becomes it\'s. U+2028 and U+2029 are escaped because
		// they end a JavaScript string literal.
		return value.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\r", "\\r")
				.replace("\n", "\\n")
				.replace(String.valueOf((char) 0x2028), "\\u2028")
				.replace(String.valueOf((char) 0x2029), "\\u2029");
    }

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	public void onStop() {
		super.onStop();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	public void onResume() {
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	public void onDestroy() {
		DebugLog.logMessage("onDestroy---webview");
		// The cache is cleared while the activity is still alive, then the WebView is detached,
		// destroyed and set to null, so later code sees it as gone.
		if(mWebView != null){
			clearWebViewCache();
			mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
		}
		
		if(mLocalBroadcastManager != null){
			if(broadcastReceiver != null){
				mLocalBroadcastManager.unregisterReceiver(broadcastReceiver);
			}
		}
		
		Constants.ISINWALLET = false;
		super.onDestroy();
	}

	/**
	 * 清除Webview缓存
	 */
	public void clearWebViewCache() {
		DebugLog.logTagged("ouou", "清除WebView缓存");
		try {
			// Deletes the two WebView databases and the web database and WebView cache
			// directories; any exception is only printed.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
			
			File test = new File(getFilesDir().getAbsolutePath() + "/webdatabase/");
			File test2 = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
			
			if(test2 != null && test2.exists()){
				deleteFile(test2);
				
			}
			
			if(test != null && test.exists()){
				deleteFile(test);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recursively deletes a file or directory: the children are deleted first, then the entry
	 * itself, so a directory is empty by the time delete is called on it.
	 */
	public void deleteFile(File file){
		DebugLog.logTagged("ouou", "delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			DebugLog.logTagged("ouou", "delete file no exists " + file.getAbsolutePath());
		}
	}

}
