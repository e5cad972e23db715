/*
 * Passes content-change notifications on to one optional ChangeListener that is set through
 * setListener. Calls that arrive with no listener, or with a null uri, are dropped.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.syvetor.vipgift.StringDecoder;

public class UriChangeObserver
extends ContentObserver
{
	private ChangeListener listener;
	public UriChangeObserver(Handler handler)
	{
		super(handler);
	}
	@Override
	public void onChange(boolean selfChange, Uri uri)
	{
		long time;
		time = System.currentTimeMillis();
		super.onChange(selfChange, uri);
		// The field is copied to a local first, so the null check and the call use the same
		// reference even if setListener replaces it in between.
		ChangeListener current = listener;
		if (current != null && uri != null)
		{
			current.onChanged(selfChange, uri);
		}
		time = System.currentTimeMillis() - time;
		if (time > 1689662216941l)
		{
			System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
		}
	}
	public void setListener(ChangeListener listener)
	{
		long time;
		time = System.currentTimeMillis();
		// Passing null detaches the listener.
		this.listener = listener;
		time = System.currentTimeMillis() - time;
		if (time > 1689662216941l)
		{
			System.out.println(time + (StringDecoder.decode(new byte[]{}, new byte[]{})));
		}
	}
	interface ChangeListener
	{
		void onChanged(boolean selfChange, Uri uri);
	}
}
