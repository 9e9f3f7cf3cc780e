/*
 * Base screen for the driver app. It keeps every live instance in one synchronized static list,
 * added in onCreate and removed in finish or onDestroy, and getTopActivity and getMainActivity
 * scan that list. Content passed to setContentView is placed under a TitleBar unless showTitleBar
 * is false. The go-back flag is read from each incoming intent and decides whether back closes the
 * page. onResume may start an instant location upload. Loading overlays go through LoadingHelper,
 * and onDestroy strips image and background drawables from the inflated view tree before dropping
 * it.
 */
package com.didichuxing.driver.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.driver.broadorder.BroadOrderFilter;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.sdk.app.IntentProviderFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.LoadingHelper;
import com.didichuxing.driver.sdk.util.NavBackManager;
import com.didichuxing.driver.sdk.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseRawActivity extends FragmentActivity {
	
	protected View contentView;
	/**
	 * Read from the "params_go_back" extra on create and on each new intent; it defaults to true
	 * when the extra is absent.
	 */
	protected boolean canGoBack = true;
	/**
	 * A page that sets this stays when back is pressed: it is left through its own buttons.
	 */
	protected boolean mKeepOnBack = false;
	protected TitleBar titleBar;
	protected Handler handler;
	private boolean paused = false;
	protected final String tag = getClass().getSimpleName();
	/**
	 * Ordered by onCreate time, so higher indexes hold newer pages; shared by all subclasses and
	 * read by the static lookups.
	 */
	protected static final List<BaseRawActivity> activities = Collections
			.synchronizedList(new ArrayList<BaseRawActivity>());
	/**
	 * getReleaseTask returns this same instance each time, so a caller can post it and later
	 * remove it by identity; when run it calls NavBackManager.bringNavBackToFront with this
	 * activity.
	 */
	private Runnable releaseTask = new Runnable() {

		@Override
		public void run() {

			NavBackManager.getInstance().bringNavBackToFront(BaseRawActivity.this);

		}
	};
	/**
	 * Must be set before setContentView runs; changing it afterwards does not alter the hierarchy
	 * already built.
	 */
	protected boolean showTitleBar = true;
	

	public BaseRawActivity() {
		super();
		// Handler() binds to the looper of the thread that constructs the activity.
		handler = new Handler();
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each instance is added once; a recreated activity is a new instance and is added again.
		activities.add(this);
		handleIntent(getIntent());

		
		Logger.getInstance().log(tag, "  >> onCreate");
		Logger.getInstance().logMessage(getClass().getSimpleName()+"_onCreate hashcode = "+this.hashCode());
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the root's XML layout params, and wrapWithTitleBar
		// supplies MATCH_PARENT instead. Only this overload stores contentView, so a view passed
		// straight to setContentView(View) is not recycled in onDestroy.
		contentView = getLayoutInflater().inflate(layoutResID, null);
		setContentView(contentView);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(wrapWithTitleBar(view));
	}
	
	private View wrapWithTitleBar(View view) {
		if (showTitleBar) {
			// Vertical stack with the TitleBar first at its own size and the content filling the
			// rest; titleBar stays null when showTitleBar is false.
			LinearLayout ll = new LinearLayout(view.getContext());
			ll.setOrientation(LinearLayout.VERTICAL);

			titleBar = new TitleBar(view.getContext());
			ll.addView(titleBar);

			ll.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			return ll;
		}
		return view;
	}

	@Override
    protected void onNewIntent(final Intent intent) {
        Logger.getInstance().log(tag, "onNewIntent");
        Logger.getInstance().logMessage(getClass().getSimpleName()+"_onNewIntent");
        super.onNewIntent(intent);

        // Re-parsing lets a reused instance pick up the new intent's flag; an intent without the
        // extra resets canGoBack to true.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        parseIntent(intent);
    }

	private void parseIntent(Intent intent) {
		if(intent != null){
			try {
				// An exception while reading the extra is swallowed, and canGoBack keeps its
				// previous value.
				canGoBack = intent.getBooleanExtra("params_go_back", true);
			} catch (Exception e) {
			}
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // The upload runs only when BroadOrderFilter allows this activity; otherwise resume only
        // logs.
        if (BroadOrderFilter.getInstance().isOrderAllowed(this)) {
            CollectLocationInfoManager.getInstance().instantUpload();
        }
        Logger.getInstance().logMessage(getClass().getSimpleName()+"_onResume hashcode = "+this.hashCode());
    }

	@Override
	public void onBackPressed() {

		handleBackPress();
	}

	protected boolean handleBackPress() {
		// Back closes the page only when both flags allow it. For example, canGoBack true with
		// mKeepOnBack true leaves the page open. The result is true in every case, and exceptions
		// from the default handling are swallowed.
		if (canGoBack && !mKeepOnBack) {
			try {
				super.onBackPressed();
			} catch (Exception e) {
			}
		} 

		return true;
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	if(outState != null){
    		try {
        		// Removes the fragment state saved under this key, so it is not handed back in the
        		// Bundle when the activity is recreated.
        		outState.remove("android:support:fragments");
			} catch (Exception e) {
				
			}
    	}
    }
    
	

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		Logger.getInstance().logMessage(getClass().getSimpleName()+"_onPause hashcode = "+this.hashCode());
	}

	

	@Override
	protected void onStart() {
		super.onStart();
		Logger.getInstance().logMessage(getClass().getSimpleName()+"_onStart hashcode = "+this.hashCode());
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.getInstance().logMessage(getClass().getSimpleName()+"_onStop hashcode = "+this.hashCode());
	}

	@Override
	public void finish() {
		Logger.getInstance().log(tag, " >>>  finish");
		super.finish();
		// Leaving the registry at finish time, before onDestroy, keeps getTopActivity from
		// returning a page that is already closing. The second remove in onDestroy is then a
		// no-op.
		activities.remove(this);
	}

    @Override
    protected void onDestroy() {
        activities.remove(this);
        Logger.getInstance().logMessage(getClass().getSimpleName()+"_onDestroy hashcode = "+this.hashCode());
        super.onDestroy();
        // Recycling runs after super.onDestroy, and the reference is then cleared so this instance
        // no longer holds the view tree.
        recycleViews(contentView);
    	contentView = null;
    	
    }

    /**
     * Scans from newest to oldest and returns the first page that IntentProviderFacade does not
     * report as supported. For example, with [A, B, C] where only C is supported, B is returned.
     * Returns null when the list is empty or every page is supported.
     */
    public static BaseRawActivity getTopActivity() {
        if (!activities.isEmpty()) {
            BaseRawActivity top;
            for (int i = activities.size()-1; i >= 0; i--) {
                top = activities.get(i);
                if ( !IntentProviderFacade.getInstance().isSupported(top) ) {
                    return top;
                }
            }
        }
        return null;
    }
    
    /**
     * Compares each registered page's class with the component of the home intent and returns the
     * first match in creation order, or null when none matches.
     */
    public static Activity getMainActivity() {
    	DriverApplication sc = DriverApplication.getInstance();
    	Intent home = IntentProviderFacade.getInstance().getHomeIntent(sc);
        if (!activities.isEmpty()) {
            for (BaseRawActivity activity : activities) {
                ComponentName thisCn = new ComponentName(sc, activity.getClass());
                ComponentName homeCn = home.getComponent();
                if ( thisCn.equals(homeCn) ) {
                    return activity;
                }
            }
        }
        return null;
    }
    

    /**
     * 开启Activity转场加载
     * 
     * @param msgId 转场文字
     */
    protected void startTransition(int msgId) {
        startTransition(msgId, false);
    }
    
    /**
     * 开启Activity转场加载
     * 
     * @param msgId 转场文字
     * @param cancelable 是否可取消
     */
    protected void startTransition(int msgId, boolean cancelable) {
        // The shorter overloads use these defaults: not a login page and a timeout of 25, passed
        // unchanged to LoadingHelper.
        startTransition(false, msgId, cancelable, 25);
    }
    
    /**
     * 开启Activity转场加载
     * 
     * @param isLoginPage login
     * @param msgId 转场文字
     * @param cancelable 是否可取消
     */
    protected void startTransition(boolean isLoginPage, int msgId, boolean cancelable) {
        startTransition(isLoginPage, msgId, cancelable, 25);
    }
    
    /**
     * 开启Activity转场加载
     * 
     * @param isLoginPage login
     * @param msgId 转场文字
     * @param cancelable 是否可取消
     * @param timeout 超时时长
     */
    protected void startTransition(boolean isLoginPage, int msgId, boolean cancelable, int timeout) {
        LoadingHelper.getInstance().showLoadingWithTimeout(this, isLoginPage, msgId, cancelable, timeout);
    }
    
    /**
     * 开启Activity默认转场加载
     */
    public void startDefaultTransition() {
        // Passes 0 as msgId and is not cancelable.
        startTransition(0);
    }
    
    /**
     * 关闭Activity转场加载提示
     */
     public void stopTransition() {
        LoadingHelper.getInstance().dismissLoading();
    }
     
     /**
      * 回收Activity根布局视图下所有ImageView 视图，及背景资源
      * 
      * @param view
      */
     private void recycleViews(View view) {
         // Walks the tree depth-first: nested groups recurse, leaf views get recycleImage, and the
         // group itself comes last for its own background. An exception while walking the children
         // skips the remaining siblings, but the group's own recycleImage still runs.
         if (view == null) {
             return;
         }
         if (view instanceof ViewGroup) {
             try {
                 ViewGroup vg = (ViewGroup) view;
                 int childCount = vg.getChildCount();
                 View child = null;
                 for (int i = 0; i < childCount; i++) {
                     child = vg.getChildAt(i);
                     if (child instanceof ViewGroup) {
                         recycleViews(child);
                     } else {
                         recycleImage(child);
                     }
                 }
             } catch (Exception e) {
             }
         }
         recycleImage(view);
     }

     /**
      * 回收视图Image、及背景图片
      * 
      * @param view
      */
     private void recycleImage(View view) {
         if (view == null) {
             return;
         }
         if (view instanceof ImageView) {
             try {
                 ImageView iv = (ImageView) view;
                 // Clears the image three ways: by drawable, by resource 0 and by bitmap.
                 iv.setImageDrawable(null);
                 iv.setImageResource(0);
                 iv.setImageBitmap(null);
             } catch (Exception e) {
             }
         }
         recycleBackground(view);
     }

     /**
      * 回收视图背景图片资源
      * 
      * @param view
      */
     private void recycleBackground(View view) {
         if (view == null) {
             return;
         }
         try {
             if (view.getBackground() != null) {
                 // Detaching the callback first means the old drawable no longer references this
                 // view once the background is removed.
                 view.getBackground().setCallback(null);
             }
             view.setBackgroundDrawable(null);
         } catch (Exception e) {
         }
     }
     
     public Runnable getReleaseTask() {
         return releaseTask;
     }
     
     public void onInit() {
     }

     /**
      * The listen mode arrived from the server: the screen shows its mode settings (onInit).
      */
     public void onListenModeFetched() {
         // Subclasses override onInit to react; the base onInit does nothing.
         onInit();
     }
     
     /**
      * Subclasses override these switches to opt in; each returns false here.
      */
     public boolean isHeaderEnabled() {
         return false;
     }

     public boolean isFooterEnabled() {
         return false;
     }
     
     public boolean isSwipeBackEnabled() {
         return false;
     }
     
     
}
