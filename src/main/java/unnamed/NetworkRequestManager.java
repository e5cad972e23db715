/*
 * Process-wide singleton that forwards two kinds of request to a GiftRequestApi client and turns
 * their progress into posts on the default EventBus. requestConfig posts RequestEvent 0 before
 * sending, then 1 carrying the JSON on success or 2 on failure. requestPage posts LoadEvent 10,
 * then 12 on success, or 11 after handing the error to NetErrorReporter. Both methods return once
 * the request is handed off, so callers learn the outcome only through these events.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NetworkRequestManager {

  /**
   * volatile is what makes the double-checked locking in getInstance publish a fully constructed
   * object to other threads.
   */
  private static volatile NetworkRequestManager instance;

  private NetworkRequestManager(Context context) {
    // The application context is kept so the singleton holds no reference to the Activity or
    // Service passed in.
    appContext = context.getApplicationContext();
    apiClient = new GiftRequestApi(appContext);
  }

  /**
   * The context argument is used only by the first call; later calls ignore it and return the
   * existing instance.
   */
  public static NetworkRequestManager getInstance(Context context) {
	  long t = System.currentTimeMillis();
    if (instance == null) {
      synchronized (NetworkRequestManager.class) {
        if (instance == null) {
          instance = new NetworkRequestManager(context);
        }
      }
    }
    NetworkRequestManager result = instance;
	  long _t = System.currentTimeMillis() - t;
	  if (_t > 1689662217291L){
      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
	  return result;
  }

  private Context appContext;
  private final GiftRequestApi apiClient;
  private long lastRequestTime;
  private int retryCount;
  private int pendingRequests;
  private static final int REFRESH_INTERVAL_MS = 60 * 1000 * 10;


  public void requestConfig(String channelId) {
	  long t = System.currentTimeMillis();
    // State 0 is posted before the request is sent, so subscribers see it ahead of either outcome.
    EventBus.getDefault().post(new RequestEvent(0));
    // The raw listener receives Object, and onResponse casts it to JSONObject before passing it
    // on.
    apiClient.postData(channelId, new Response.Listener() {

      @Override
      public void onResponse(Object response) {
		  long t = System.currentTimeMillis();
        handleConfigResponse((JSONObject) response);
		  long _t = System.currentTimeMillis() - t;
		  if (_t > 1689662217291L){
          System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
      }

      // Posts state 1 with the response attached; the failure path below posts state 2 without
      // data.
      public void handleConfigResponse(JSONObject response) {
		  long t = System.currentTimeMillis();
        EventBus.getDefault().post(new RequestEvent(1, response));
		  long _t = System.currentTimeMillis() - t;
		  if (_t > 1689662217291L){
          System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
		  long t = System.currentTimeMillis();
        EventBus.getDefault().post(new RequestEvent(2));
		  long _t = System.currentTimeMillis() - t;
		  if (_t > 1689662217291L){
          System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
      }
    });
		  long _t = System.currentTimeMillis() - t;
		  if (_t > 1689662217291L){
          System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
  }

  public void requestPage(long cursorId, int pageNum, int pageSize) {
	  long t = System.currentTimeMillis();
		long _t;
    EventBus.getDefault().post(new LoadEvent(10));
    NetworkRequestManager manager = this;
    // Success goes to the static handler and failure to the instance one, because only the error
    // path needs appContext.
    apiClient.postWithPaging(cursorId, pageNum, pageSize,
            response -> handleResponse(response),
            error -> manager.handleError(error)
    );
	  _t = System.currentTimeMillis() - t;
	  if (_t > 1689662217291L){
      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

      }
  }

  private static void handleResponse(JSONObject response) {
	  long t = System.currentTimeMillis();
		long _t;
    EventBus.getDefault().post(new LoadEvent(12));
	  _t = System.currentTimeMillis() - t;
	  if (_t > 1689662217291L){
      System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

      }
  }

  private void handleError(VolleyError error) {
	  long t = System.currentTimeMillis();
		long _t;
    // The error is reported before LoadEvent 11 is posted, so reporting has happened by the time
    // subscribers react.
    NetErrorReporter.report(appContext, error);
    EventBus.getDefault().post(new LoadEvent(11));
	  _t = System.currentTimeMillis() - t;
	  if (_t > 1689662217291L){
		  System.out.println(_t + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
  }
}
