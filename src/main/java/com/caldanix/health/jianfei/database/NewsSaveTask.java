/*
 * A Runnable that carries one article list, with its tag and type, to a background thread and
 * saves it there through NewsDao.replaceNews.
 */
package com.caldanix.health.jianfei.database;

import java.util.ArrayList;

class NewsSaveTask implements Runnable {

  private final ArrayList items;
  private final String tagId, typeId;

  NewsSaveTask(ArrayList itemToProcess, String tagId, String typeId) {

    this.items = itemToProcess;
    this.tagId = tagId;
    this.typeId = typeId;
  }

  @Override
  public void run() {
    NewsDao.replaceNews(items, tagId, typeId);
  }
}
