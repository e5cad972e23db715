/*
 * Holds views by string key through weak references, so the cache does not keep a view alive. get
 * returns null for an unknown key or a collected view. Clearing a non-empty cache also disables it
 * for good, after which put does nothing and get returns null.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ViewRefCache {
    private Map<String,WeakReference<? extends View>> views;

    public ViewRefCache(){
        views=new HashMap<>();
    }

    public <T extends View> void put(String key,T view){
        if(views==null){
            return;
        }
        WeakReference<T> weakReference=(WeakReference<T>) views.get(key);
        // A new reference is made only when none exists, the old view was collected, or a
        // different view is given.
        if(weakReference==null || weakReference.get()==null ||weakReference.get() !=view ){
            WeakReference<T> viewWeakReference=new WeakReference<>(view);
            views.put(key,viewWeakReference);
        }
    }

    public View get(String key){
        return  views==null?null: views.get(key)!=null? views.get(key).get() :null;
    }
    public void clear(){
        // An empty cache is left as is and stays usable, while a non-empty one is cleared and its
        // map set to null.
        if(views!=null && !views.isEmpty()){
            Iterator<Map.Entry<String, WeakReference<? extends View>>> iterator=views.entrySet().iterator();
           while (iterator.hasNext()){
               WeakReference<? extends View> weakReference=iterator.next().getValue();
               if(weakReference!=null){
                   weakReference.clear();
               }
           }
            views.clear();
            views=null;
        }
    }
}
