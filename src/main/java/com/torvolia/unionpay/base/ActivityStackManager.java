/*
 * Keeps one process-wide stack of AppCompatActivity instances so screens can be closed from
 * anywhere. pushActivity adds to the top, currentActivity reads the top, and popActivity finishes
 * an activity and removes it; the two bulk methods build on those. One takes out every instance of
 * a class, the other pops from the top until a class is reached.
 */
package com.torvolia.unionpay.base;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity容器管理器
 * 
 */

public class ActivityStackManager {

	/**
	 * Created only inside pushActivity, so every other method needs at least one push to have
	 * happened first.
	 */
	private static Stack<AppCompatActivity> mActivityStack;
	private static ActivityStackManager mInstance;

	private ActivityStackManager() {

	}

	/**
	 * 单一实例
	 */
	public static ActivityStackManager getScreenManager() {
		if (mInstance == null) {
			mInstance = new ActivityStackManager();
		}
		return mInstance;
	}

	/**
	 * 出务栈中移除Activity
	 * 
	 * @param activity
	 */
	public void popActivity(AppCompatActivity activity) {
		if (activity != null) {
			activity.finish();
			mActivityStack.remove(activity);
		}
	}

	/**
	 * 获取栈顶的当前Activity，栈为空时返回null
	 */
	public AppCompatActivity currentActivity() {
		AppCompatActivity activity = null;
		if (!mActivityStack.empty()) {
			activity = mActivityStack.lastElement();
		}
		return activity;
	}

	/**
	 * 加入务栈
	 */
	public void pushActivity(AppCompatActivity activity) {
		if (mActivityStack == null) {
			mActivityStack = new Stack<>();
		}
		mActivityStack.add(activity);
	}

	/**
	 * 从栈中移除指定Activity
	 */
	public void removeActivity(Class<?> cls) {
		// 遍历副本，popActivity会修改栈
		for (AppCompatActivity activity : new ArrayList<>(mActivityStack)) {
			// Compares exact runtime classes, so subclasses of cls are not removed.
			if (activity.getClass().equals(cls)) {
				popActivity(activity);
			}
		}
	}

	/**
	 * 从栈顶依次移除Activity，直到栈空或遇到指定类型的Activity
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		while (true) {
			AppCompatActivity activity = currentActivity();
			// The matching activity stays open; if cls is not on the stack, this empties it.
			if (activity == null || activity.getClass().equals(cls)) {
				break;
			}
			popActivity(activity);
		}
	}

}
