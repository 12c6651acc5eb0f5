package com.caldanix.health.jianfei.app;

import android.app.Activity;

import com.nooice.library.app.BaseApplication;
import com.caldanix.health.jianfei.model.ItemListener;
import com.caldanix.health.jianfei.model.Record;

import java.util.ArrayList;
import java.util.Iterator;

public class RKApplication extends BaseApplication
{
  private ArrayList<Activity> activities = new ArrayList();
  
  private boolean active = false;
  private ArrayList<ItemListener> listeners;
  private Record user;

  public void addActivity(Activity paramActivity)
  {
    try
    {
      this.activities.add(paramActivity);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void setUser(Record user)
  {
    if (user != null)
    {
      Iterator localIterator2 = this.listeners.iterator();
      while (localIterator2.hasNext())
        ((ItemListener)localIterator2.next()).onItemAdded(user);
    }
    else
    {
      Iterator localIterator1 = this.listeners.iterator();
      while (localIterator1.hasNext())
        ((ItemListener)localIterator1.next()).onItemRemoved(this.user);
    }
    this.user = user;
  }

  public void addListener(ItemListener listener)
  {
    if (this.listeners == null)
      this.listeners = new ArrayList();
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
      this.activities.remove(-1 + this.activities.size());
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void finishOtherActivities()
  {
    if (this.activities.isEmpty())
      return;
    try
    {
      Activity localActivity = (Activity)this.activities.remove(-1 + this.activities.size());
      for (int i = -1 + this.activities.size(); i >= 0; i--)
        ((Activity)this.activities.get(i)).finish();
      this.activities.clear();
      this.activities.add(localActivity);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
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

  public void notifyUserLogout()
  {
    if (this.user != null)
    {
      Iterator localIterator = this.listeners.iterator();
      while (localIterator.hasNext())
        ((ItemListener)localIterator.next()).onItemUpdated(this.user);
    }
  }

  public void onCreate()
  {
    super.onCreate();
    this.listeners = new ArrayList();
  }
}
