/*
 * Keeps app-wide state: a stack of open activities in the order they were added, the current user,
 * and listeners told about sign-in, sign-out and user updates. The listener list is created in
 * onCreate and also lazily by addListener.
 */
package com.caldanix.health.jianfei.app;

import android.app.Activity;

import com.nooice.library.app.BaseApplication;
import com.caldanix.health.jianfei.model.ItemListener;
import com.caldanix.health.jianfei.model.Record;

import java.util.ArrayList;
import java.util.Iterator;

public class RKApplication extends BaseApplication
{
  /**
   * The newest activity is at the end; removeLastActivity and finishOtherActivities both treat the
   * last element as the current one.
   */
  private ArrayList<Activity> activities = new ArrayList<>();
  
  private boolean active = false;
  private ArrayList<ItemListener> listeners;
  private Record user;

  public void addActivity(Activity activity)
  {
    try
    {
      this.activities.add(activity);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setUser(Record user)
  {
    // Listeners hear about the change before the field is updated, so getCurrentUser still returns
    // the previous user during callbacks; on sign-out they receive that previous user.
    if (user != null)
    {
      Iterator<ItemListener> iterator = this.listeners.iterator();
      while (iterator.hasNext())
        iterator.next().onItemAdded(user);
    }
    else
    {
      Iterator<ItemListener> iterator = this.listeners.iterator();
      while (iterator.hasNext())
        iterator.next().onItemRemoved(this.user);
    }
    this.user = user;
  }

  public void addListener(ItemListener listener)
  {
    if (this.listeners == null)
      this.listeners = new ArrayList<>();
    this.listeners.add(listener);
  }

  public void removeListener(ItemListener listener)
  {
    this.listeners.remove(listener);
  }

  public void removeLastActivity()
  {
    try
    {
      // On an empty list the index -1 throws, which is caught and printed.
      this.activities.remove(this.activities.size() - 1);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void finishOtherActivities()
  {
    if (this.activities.isEmpty())
      return;
    try
    {
      // For [A, B, C], C is kept, B then A are finished, and the list ends as [C].
      Activity current = this.activities.remove(this.activities.size() - 1);
      for (int i = this.activities.size() - 1; i >= 0; i--)
        this.activities.get(i).finish();
      this.activities.clear();
      this.activities.add(current);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public boolean hasUser()
  {
    return this.user != null;
  }
  
  public Record getCurrentUser()
  {
    return this.user;
  }

  public void notifyUserUpdated()
  {
    // No listener is notified when nobody is signed in.
    if (this.user != null)
    {
      Iterator<ItemListener> iterator = this.listeners.iterator();
      while (iterator.hasNext())
        iterator.next().onItemUpdated(this.user);
    }
  }

  public void onCreate()
  {
    super.onCreate();
    this.listeners = new ArrayList<>();
  }
}
