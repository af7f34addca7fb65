/*
 * Caches videos, their comments, download tasks and category rows by sending inserts, queries,
 * updates and deletes through the app's ContentResolver to the provider under the authority
 * "com.meltebex.shortvideo.db.ShortVideoProvider". Multi-row writes are collected as
 * ContentProviderOperation lists by private builders that map model fields to column names, then
 * sent in one applyBatch call. Reads project every column, walk the cursor into model objects and
 * close the cursor in a finally block. Video rows and download rows are linked by the video id,
 * which download rows store in their uni column, and video rows are grouped by a category string
 * written at insert time.
 */
package com.meltebex.shortvideo.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.Comment;
import com.meltebex.shortvideo.model.NamedUrl;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.util.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类
 */
public class DbHelper {
	/**
	 * 缓存视频列表
	 * @param items 视频列表
	 * @return 保存成功的条目数，0：失败，-1：异常
	 */
	public static int insertVideos(List<VideoItem> items, String category) {
		// Stays 0 for a null or empty list or a missing resolver, becomes -1 if applyBatch throws,
		// and otherwise holds the number of batch results.
		int ret = 0;
		if(items != null && items.size() > 0) {
			//从context 获取ContentResolver
			ContentResolver resolver = MainApplication.getInstance().getContentResolver();
			// Video rows and their comment rows go into one list so that a single applyBatch call
			// writes them together.
			final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
			if(resolver != null) { //直接操作数据库
				for(VideoItem item : items) {
					ContentValues values = buildVideoValues(item, category);
					ops.add(ContentProviderOperation
							.newInsert(VideoInfoTable.contentUri)
							.withValues(values)
							.build());
					// Each video's comment inserts follow its own video insert, so the batch
					// result count covers comments too: two videos with 3 and 0 comments give 5
					// operations and a return value of 5.
					addHistoryOps(item.comments, ops);
				}
				try {
					// The authority must name the provider that owns the VideoInfoTable and
					// HistoryTable URIs, since each operation in the batch targets one of them.
					ContentProviderResult[] result = resolver.applyBatch("com.meltebex.shortvideo.db.ShortVideoProvider", ops);
					if(result != null && result.length > 0) {
						// applyBatch returns one result per operation, so this counts operations
						// sent, not rows known to exist afterwards.
						ret = result.length;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					// Both exception types give -1, so callers can tell an exception from the 0 of
					// an empty or skipped call.
					ret = -1;
				} catch (OperationApplicationException e) {
					e.printStackTrace();
					ret = -1;
				}
			}
		}

		return ret;
	}
	
	/**
	 * 缓存视频
	 * @param item 视频
	 * @return 保存成功的条目数，0：失败，-1：异常
	 */
	public static int insertVideo(VideoItem item, String category) {
		// Same contract as insertVideos for a single item: 0 for null input or no resolver, -1 on
		// an exception, otherwise 1 plus the number of the item's comments.
		int ret = 0;
		if(item != null) {
			//从context 获取ContentResolver
			ContentResolver resolver = MainApplication.getInstance().getContentResolver();
			final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
			if(resolver != null) { //直接操作数据库
				ContentValues values = buildVideoValues(item, category);
				ops.add(ContentProviderOperation
						.newInsert(VideoInfoTable.contentUri)
						.withValues(values)
						.build());
				// The video's comments are inserted in the same batch right after the video row.
				addHistoryOps(item.comments, ops);
				try {
					// On success the result length is 1 for the video plus one per comment
					// inserted by addHistoryOps.
					ContentProviderResult[] result = resolver.applyBatch("com.meltebex.shortvideo.db.ShortVideoProvider", ops);
					if(result != null && result.length > 0) {
						ret = result.length;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					ret = -1;
				} catch (OperationApplicationException e) {
					e.printStackTrace();
					ret = -1;
				}
			}
		}
		return ret;
	}
	
	/**
	 * 获取缓存的视频列表
	 * @param category 按类别
	 */
	public static List<VideoItem> queryVideos(String category) {
	    // Returns null, not an empty list, when there is no resolver, no matching row or the query
	    // throws, so callers must check for null.
	    List<VideoItem> ret = null;
		//从context 获取ContentResolver
		ContentResolver resolver = MainApplication.getInstance().getContentResolver();
		Cursor cursor = null;
		if(resolver != null) { //直接操作数据库
			String[] projection = new String [] { "*" };
			// The category is matched against the tag written by buildVideoValues from its category,
			// so it must be the same string passed at insert time.
			String selection = VideoInfoColumns.theColumn.columnName + " = ?";
			String[] selectionArgs = new String[]{ category };
			try {
			    cursor = resolver.query(VideoInfoTable.contentUri, projection, selection, selectionArgs, null);
			    // The list is sized to the row count before iteration, and each row becomes one
			    // VideoItem in cursor order.
			    if(cursor != null && cursor.getCount() > 0) {
			        ret = new ArrayList<>(cursor.getCount());
			        while(cursor.moveToNext()) {
			            // The provider is queried with a null sort order, so the list comes back
			            // in whatever order the provider returns rows.
			            ret.add(VideoInfoTable.fromCursor(cursor, 0));
			        }
			    }
			} catch(Exception e) {
			    e.printStackTrace();
			} finally {
			    if(cursor != null) {
			        cursor.close();
			    }
			}
		}
		return ret;
	}
	
	/** 更新视频缓存 */
	public static int updateVideoFlag(String vid, boolean like) {
		int ret = 0;
		// Null and empty ids are rejected before any database call, and 0 is returned for them.
		if(vid != null && !TextUtils.isEmpty(vid)) {
			ContentResolver resolver = MainApplication.getInstance().getContentResolver();
			if(resolver != null) {
				ContentValues values = new ContentValues(1);
				// Only the liked column changes, stored as 1 or 0 to match how buildVideoValues
				// writes likedByMe.
				values.put(VideoInfoColumns.likedColumn.columnName, like ? 1 : 0);
				String selection =  VideoInfoColumns.vidColumn.columnName + " = ? ";
				String [] selectionArgs = new String [] {vid};
				// Returns the number of rows the provider reports as updated, which is 0 when no
				// cached video has this id.
				ret = resolver.update(VideoInfoTable.contentUri
						, values
						, selection
						, selectionArgs
						);
			}
		}
		return ret;
	}

	/** 获取视频缓存 */
	public static VideoItem queryVideo(String vid) {
		// A null id is passed straight into the selection args here, unlike the other lookups that
		// reject it first.
		VideoItem ret = null;
		ContentResolver resolver = MainApplication.getInstance().getContentResolver();
		if(resolver != null) {
			String[] projection = new String [] { "*" };
			String selection = VideoInfoColumns.vidColumn.columnName + " = ?";
			String[] selectionArgs = new String[]{ vid };
			Cursor cursor = null;
			try {
				cursor = resolver.query(VideoInfoTable.contentUri, projection, selection, selectionArgs, null);
				if(cursor != null && cursor.getCount() > 0) {
					// Only the first matching row is read; further rows with the same id are
					// ignored.
					cursor.moveToPosition(0);
					ret = VideoInfoTable.fromCursor(cursor, 0);
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		return ret;
	}
	
	/**
	 * 获取视频的历史评论
	 * @param vid 视频id
	 */
	public static List<Comment> queryHistory(String vid) {
		// Stays null for a null or empty id, no rows or a failed query.
		List<Comment> ret = null;
		if (vid != null && !TextUtils.isEmpty(vid)) {
			ContentResolver resolver = MainApplication.getInstance()
					.getContentResolver();
			Cursor cursor = null;
			if (resolver != null) { // 直接操作数据库
				String[] projection = new String[] { "*" };
				String selection = CommentColumns.vidColumn
						.columnName + " = ?";
				String[] selectionArgs = new String[] { vid };
				// Sorting by created time descending puts the newest comments first.
				String sortOrder = CommentColumns.createdTimeColumn
						.columnName + " DESC";
				try {
					cursor = resolver.query(HistoryTable.contentUri, projection,
							selection, selectionArgs, sortOrder);
					if (cursor != null && cursor.getCount() > 0) {
						ret = new ArrayList<>(cursor.getCount());
						while (cursor.moveToNext()) {
							Comment comment = HistoryTable.fromCursor(cursor, 0);
							// contains uses Comment.equals, so what counts as a duplicate is
							// decided there; of equal comments only the first, and so the newest,
							// is kept. Each check scans the list, so the loop is quadratic in row
							// count.
							if(!ret.contains(comment)) {
								ret.add(comment);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
		return ret;
	}
	
	/** 保存历史记录 */
	public static int insertHistory(Comment comment) {
		// Returns 1 once insert has been called without throwing, regardless of the Uri it
		// returns; exceptions are caught and give 0.
		int ret = 0;
		if(comment != null) {
			try {
				ContentResolver resolver = MainApplication.getInstance().getContentResolver();
				if(resolver != null) {
					ContentValues values = buildHistoryValues(comment);
					resolver.insert(HistoryTable.contentUri, values);
					// The result of resolver.insert is not checked, so 1 means the call completed,
					// not that a row id came back.
					ret = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	
	/** 获取指定的下载任务 */
 	public static DownloadTask queryTask(String uni) {
 	    DownloadTask task = null;
 	    Cursor cursor = null;
 	    // Only null is rejected here, so an empty string still reaches the query; findTask below
 	    // also rejects empty strings.
 	    if (uni != null) {
 	        ContentResolver resolver = MainApplication.getInstance().getContentResolver();
 	        if (resolver != null) {
 	            String[] projection = new String[] { "*" };
 	            String selection = DownloadColumns.uniColumn.columnName + " = ? ";
 	            String[] selectionArgs = new String[] { uni };
 	            try {
 	                cursor = resolver.query(DownloadTable.contentUri, projection,
 	                        selection, selectionArgs, null);
 	                if (cursor != null && cursor.getCount() > 0) {
 	                    cursor.moveToFirst();
 	                    task = DownloadTable.fromCursor(cursor, 0);
 	                }
 	            } catch (Exception e) {
 	                e.printStackTrace();
 	            } finally {
 	                if (cursor != null) {
 	                    cursor.close();
 	                }
 	            }
 	        }
 	    }
 	    return task;
 	}
	 
 	/** 获取指定的下载任务 */
 	public static DownloadTask findTask(String uni) {
 	    DownloadTask task = null;
 	    // Same lookup as queryTask, but an empty id returns null without querying.
 	    if (uni != null && !TextUtils.isEmpty(uni)) {
 	        ContentResolver resolver = MainApplication.getInstance().getContentResolver();
 	        if(resolver != null) {
 	            String[] projection = new String[] { "*" };
 	            String selection = DownloadColumns.uniColumn.columnName + " = ?";
 	            String[] selectionArgs = new String[] { uni };
 	            Cursor cursor = null;
 	            try {
 	                cursor = resolver.query(DownloadTable.contentUri, projection, selection, selectionArgs, null);
 	                if (cursor != null && cursor.getCount() > 0) {
 	                    cursor.moveToFirst();
 	                    task = DownloadTable.fromCursor(cursor, 0);
 	                }
 	            } catch (Exception e) {
 	                e.printStackTrace();
 	            } finally {
 	                if (cursor != null) {
 	                    cursor.close();
 	                }
 	            }
 	        }
 	    }
 	    return task;
 	}
 	
	/**
     * 缓存任务
     * @param task 下载任务
     * @return 保存成功的条目数，0：失败
     */
    public static int insertTask(DownloadTask task) {
        // Set to 1 after the insert call without checking its returned Uri; exceptions from insert
        // are not caught here.
        int ret = 0 ;
        if(task != null) {
            //从context 获取ContentResolver
            ContentValues values = buildTaskValues(task);
            ContentResolver resolver = MainApplication.getInstance().getContentResolver();
            if(resolver != null) { //直接操作数据库
                resolver.insert(DownloadTable.contentUri, values);
                // Reached only with a non-null task and resolver, so the result is 0 or 1.
                ret++;        
            }
        }
        return ret;
    }

    /**
    * 缓存多个任务
    * @param tasks 下载任务
    * @return 保存成功的条目数，0：失败
    */
    public static int insertTasks(List<DownloadTask> tasks) {
        int ret = 0 ;
        if(tasks != null && tasks.size() > 0) {
            //从context 获取ContentResolver
            ContentResolver resolver = MainApplication.getInstance().getContentResolver();
            final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            if(resolver != null) { //直接操作数据库
                for(DownloadTask task : tasks) {
                    // Null entries are skipped, so the returned count can be smaller than the list
                    // size.
                    if(task != null) {
                        ContentValues values = buildTaskValues(task);
                        ops.add(ContentProviderOperation
                                .newInsert(DownloadTable.contentUri)
                                .withValues(values)
                                .build());
                    }
                }
                try {
                    // Exceptions from applyBatch are printed and leave ret at 0, so here 0 covers
                    // both failure and an empty batch.
                    ContentProviderResult[] result = resolver.applyBatch("com.meltebex.shortvideo.db.ShortVideoProvider", ops);
                    if(result != null && result.length > 0) {
                        ret = result.length;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
    
    /**
        * 获取下一个需要下载资源
         * @return 下载任务
         */
     public static DownloadTask getNextPendingTask() {
         DownloadTask ret = null;
         //从context 获取ContentResolver
         ContentResolver resolver = MainApplication.getInstance().getContentResolver();
         Cursor cursor = null;
         if(resolver != null) { //直接操作数据库
             String[] projection = new String [] { "*" };
             String selection = DownloadColumns.statueColumn.columnName + " = ?";
             String[] selectionArgs = new String[]{ "0" };
             // The limit rides in the sort string, and sorting by id descending makes the row with
             // the highest id among status 0 rows the one returned.
             String sortOrder = DownloadColumns.idColumn.columnName + " DESC LIMIT 1";
             try {
                 cursor = resolver.query(DownloadTable.contentUri, projection, selection, selectionArgs, sortOrder);
                 if(cursor != null && cursor.getCount() > 0) {
                     cursor.moveToFirst();
                     ret = DownloadTable.fromCursor(cursor, 0);
                 }
             } catch(Exception e) {
                 e.printStackTrace();
             } finally {
                 if(cursor != null) {
                     cursor.close();
                 }
             }
         }
         return ret;
     }
    
     /** 是否存在状态值为3的任务 */
     public static boolean hasActiveDownloads() {
         boolean ret = false;
         ContentResolver resolver = MainApplication.getInstance().getContentResolver();
         if(resolver != null) {
             Cursor cursor = null;
             String selection = DownloadColumns.statueColumn.columnName + " = ?";
             // Status values are passed as strings because selection arguments are always strings.
             String [] selectionArgs = new String [] {"3"};
             String [] projection = new String [] { "*" };
             String sortOrder = DownloadColumns.idColumn.columnName + " DESC";
             try {
                 cursor = resolver.query(DownloadTable.contentUri, 
                         projection, selection, selectionArgs, sortOrder);
                 // Any matching row makes the result true; the error log fires on every true
                 // result, even when only one row matches.
                 if(cursor != null && cursor.getCount() > 0) {
                     Log.e("down", " 数据表出错，有多个正在下载的任务");
                     ret = true;
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             } finally {
                 if(cursor != null) {
                     cursor.close();
                 }
             }
         }
         return ret;
     }
     
     /** 将任务状态置为4，并更新视频的本地路径 */
     public static int markTaskCompleted(DownloadTask task) {
         int ret = 0;
         // The video id is required because it is the match key for both tables in the batch.
         if(task != null && !TextUtils.isEmpty(task.vid)) {
             ContentResolver resolver = MainApplication.getInstance().getContentResolver();
             final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
             String selection = DownloadColumns.uniColumn.columnName + " = ?";
             // Download rows are matched by their uni column, which buildTaskValues fills from
             // task.vid, so the same id finds both the task and its video.
             String [] selectionArgs = new String [] {task.vid};
             String vSelection = VideoInfoColumns.vidColumn.columnName + " = ?";
             String [] vSelectionArgs = new String [] {task.vid};
             ops.add(ContentProviderOperation
                     .newUpdate(DownloadTable.contentUri)
                     .withSelection(selection, selectionArgs)
                     .withValue(DownloadColumns.statueColumn.columnName, 4)
                     .build());
             ops.add(ContentProviderOperation
                     .newUpdate(VideoInfoTable.contentUri)
                     .withSelection(vSelection, vSelectionArgs)
                     .withValue(VideoInfoColumns.localUrlColumn.columnName, task.localPath)
                     .build());
             try {
                 // Both updates go in one batch: the task status becomes 4 and the video's local
                 // URL becomes task.localPath.
                 ContentProviderResult[] result = resolver.applyBatch("com.meltebex.shortvideo.db.ShortVideoProvider", ops);
                 if(result != null && result.length > 0) {
                     // With two operations a successful batch returns 2 even if neither selection
                     // matched a row, because applyBatch gives one result per operation.
                     ret = result.length;
                 }
             } catch (RemoteException e) {
                 e.printStackTrace();
             } catch (OperationApplicationException e) {
                 e.printStackTrace();
             }
         }
         
         return ret;
     }
     
     /**
      * 状态值不小于3的任务数量
         * @return 任务数量
         */
     public static int countCompletedTasks() {
         int ret = 0;
         Cursor cursor = null;
         ContentResolver resolver = MainApplication.getInstance().getContentResolver();
         if(resolver != null) {
             // The count covers status 3 and every status above it, which includes the 4 written
             // by markTaskCompleted.
             String selection = DownloadColumns.statueColumn.columnName + " >= ?";
             String [] selectionArgs = new String[] {"3"};
             String [] projection = new String [] { "*" };
             try {
                 cursor = resolver.query(DownloadTable.contentUri, projection, selection, selectionArgs, null);
                 if(cursor != null) {
                     // The count comes from the cursor row count, so all columns of every matching
                     // row are loaded just to count them.
                     ret = cursor.getCount();
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             } finally {
                 if(cursor != null) {
                     cursor.close();
                 }
             }
         }
         return ret;
     }

     
     /*** 更新下载任务的指定字段 */
     public static int updateTaskInt(String uni, String column, int value) {
         int ret = 0;
         if(uni != null && !TextUtils.isEmpty(uni)) {
             ContentResolver resolver = MainApplication.getInstance().getContentResolver();
             if(resolver != null) {
                 ContentValues values = new ContentValues(1);
                 // The column name is supplied by the caller and used as is, so it must be a real
                 // column of the download table.
                 values.put(column, value);
                 String selection =  DownloadColumns.uniColumn.columnName + " = ? ";
                 String [] selectionArgs = new String [] {uni};
                 ret = resolver.update(DownloadTable.contentUri
                         , values
                         , selection
                         , selectionArgs
                         );
             }
         }
         return ret;
     }
     
     /*** 更新下载任务的指定字段 */
     public static int updateTaskString(String uni, String column, String value) {
         int ret = 0;
         if(uni != null && !TextUtils.isEmpty(uni)) {
             ContentResolver resolver = MainApplication.getInstance().getContentResolver();
             if(resolver != null) {
                 ContentValues values = new ContentValues(1);
                 // A null value is stored as SQL NULL in the chosen column.
                 values.put(column, value);
                 String selection =  DownloadColumns.uniColumn.columnName + " = ? ";
                 String [] selectionArgs = new String [] {uni};
                 ret = resolver.update(DownloadTable.contentUri
                         , values
                         , selection
                         , selectionArgs
                         );
             }
         }
         return ret;
     }
     
     /*** 删除下载任务 */
     public static int deleteTask(String uni) {
         // Logged before any check, so null and empty ids are logged too.
         Log.e("TEST", "DBhelper delTask "+uni);
         int ret = 0;
         if(uni != null && !TextUtils.isEmpty(uni)) {
             ContentResolver resolver = MainApplication.getInstance().getContentResolver();
             if(resolver != null) {
                 String selection =  DownloadColumns.uniColumn.columnName + " = ? ";
                 String [] selectionArgs = new String [] {uni};
                 // Returns the number of deleted rows, 0 when no task has this id.
                 ret = resolver.delete(DownloadTable.contentUri, selection, selectionArgs);
             }
         }
         return ret;
     }
     
	public static List<NamedUrl> queryCategories() {
		ContentResolver resolver = MainApplication.getInstance()
				.getContentResolver();
		// Select All
		String[] projection = new String[] { "*" };
		Cursor c = resolver.query(ThemeTable.contentUri, projection, null, null,
				null);
		List<NamedUrl> list = new ArrayList<>();
		// Each row becomes a NamedUrl by looking up the name, url and lan_in columns by name; the
		// result is an empty list when the table is empty.
		while (c.moveToNext()) {
			NamedUrl category = new NamedUrl();
			category.setName(c.getString(c.getColumnIndex("name")));
			category.setUrl(c.getString(c.getColumnIndex("url")));
			category.setLocation(c.getString(c.getColumnIndex("lan_in")));
			list.add(category);
		}
		c.close();
		return list;
	}
	   
	/** 覆盖所有主题 */
	public static int replaceCategories(List<NamedUrl> categories) {
	    // -1 is reserved for a null list; an empty list gives 0 and leaves the table unchanged.
	    int ret = -1;
	    if(categories == null) {
	        return ret;
	    }
	    ret = 0;
	       // Existing rows are read first only to learn whether a delete operation is needed in
	       // the batch.
	       if(categories != null && categories.size() > 0) {
	           ContentResolver resolver = MainApplication.getInstance().getContentResolver();
	           List<NamedUrl> items = queryCategories();
	           final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
	           // An existing table is cleared in the same batch as the new rows. If applyBatch then
	           // fails, the whole batch is rolled back, the old rows stay and 0 is returned.
	           if(items.size() > 0) {
	               ops.add(ContentProviderOperation.newDelete(ThemeTable.contentUri).build());
	           }
	           if(resolver != null) { //直接操作数据库
	               addCategoryOps(categories, ops);
	               try {
	                   ContentProviderResult[] result = resolver.applyBatch("com.meltebex.shortvideo.db.ShortVideoProvider", ops);
	                   if(result != null && result.length > 0) {
	                       // The delete contributes one result, so it is subtracted: 3 old rows
	                       // and 5 new categories give 6 results and a return value of 5.
	                       ret = result.length - (items.size() > 0 ? 1 : 0);
	                   }
	               } catch (RemoteException e) {
	                   e.printStackTrace();
	               } catch (OperationApplicationException e) {
	                   e.printStackTrace();
	               }
	           }
	       }
	       
	       return ret;
	   }

	/** 构建主题数据 */
	private static ContentValues buildCategoryValues(NamedUrl category) {
		ContentValues values = new ContentValues();
		values.put(ThemeColumns.nameColumn.columnName, category.getName());
		values.put(ThemeColumns.urlColumn.columnName, category.getUrl());
		values.put(ThemeColumns.lanInColumn.columnName, category.getLocation());
		return values;
	}
	
	/**
	 * Appends one insert per category to the caller's list, after any delete already in it.
	 */
	private static void addCategoryOps(List<NamedUrl> categories, final ArrayList<ContentProviderOperation> ops) {
		if(categories != null && categories.size() > 0) {
			for(NamedUrl category : categories) {
				ContentValues values = buildCategoryValues(category);
				// buildCategoryValues never returns null, so every category adds an insert.
				if(values != null) {
					ops.add(ContentProviderOperation
							.newInsert(ThemeTable.contentUri)
							.withValues(values)
							.build());
				}
			}
		}
	}
	   
	/** 构建任务数据 */
	private static ContentValues buildTaskValues(DownloadTask task) {
		ContentValues values = null;
		if(task != null) {
			values = new ContentValues();
			// Null or empty strings are left out, so those columns take the table's default on
			// insert.
			if(task.vid != null && !TextUtils.isEmpty(task.vid)) {
			    values.put(DownloadColumns.uniColumn.columnName, task.vid); 
	        }
	        if(task.url != null && !TextUtils.isEmpty(task.url)) {
	            values.put(DownloadColumns.urlColumn.columnName, task.url); 
	        }
	        if(task.localPath != null && !TextUtils.isEmpty(task.localPath)) {
	            values.put(DownloadColumns.localColumn.columnName, task.localPath); 
	        }
	           // Status is always written, even when it is 0.
	           values.put(DownloadColumns.statueColumn.columnName, task.status);
	           // Progress and size values of 0 or less are skipped, so a fresh task leaves those
	           // four columns at their defaults.
	           if (task.firstPartLoaded > 0) {
	               values.put(DownloadColumns.t1sColumn.columnName, task.firstPartLoaded);
	           }
	           if (task.firstPartSize > 0) {
	               values.put(DownloadColumns.t1eColumn.columnName, task.firstPartSize);
	           }
	           if (task.secondPartLoaded > 0) {
	               values.put(DownloadColumns.t2sColumn.columnName, task.secondPartLoaded);
	           }
	           if (task.secondPartSize > 0) {
	               values.put(DownloadColumns.t2eColumn.columnName, task.secondPartSize);
	           }
	       }
	       return values;
	   }
	
	/** 构建历史评论 */
	public static Comment newHistoryItem(String comment, String vid) {
		Comment item = new Comment();
		item.vid = vid;
		// User id, name and avatar come from Prefs, so the comment is attributed to the locally
		// stored user.
		item.userId = Prefs.getUserId();
		item.userName = Prefs.getFirstName();
		item.text = comment;
		// Milliseconds are divided down to whole seconds, e.g. 12345678 ms becomes 12345.
		item.createdAt = System.currentTimeMillis() / 1000;
		item.avatar = Prefs.getHeadUrl();
		return item;
	}
	
	/** 保存历史评论 */
	private static void addHistoryOps(List<Comment> items, final ArrayList<ContentProviderOperation> ops) {
		// A null or empty list adds nothing, so a video with no comments contributes only its own
		// insert.
		if(items != null && items.size() > 0) {
			for (Comment item : items) {
				ContentValues values = buildHistoryValues(item);
				if (values != null) {
					ops.add(ContentProviderOperation.newInsert(
							HistoryTable.contentUri).withValues(values).build());
				}
			}
		}
	}

	/**
	 * 构建视频信息数据
	 * @param item 视屏条目
	 * @return 值组
	 */
	private static ContentValues buildVideoValues(VideoItem item, String category) {
		ContentValues values = null;
		if(item != null) {
			values = new ContentValues();
			// Every field is written, including nulls, so an inserted row reflects the item as it
			// stands.
			values.put(VideoInfoColumns.vidColumn.columnName, item.vid);
			values.put(VideoInfoColumns.captionColumn.columnName, item.caption);
			values.put(VideoInfoColumns.likeCountColumn.columnName, item.likeCount);
			values.put(VideoInfoColumns.likedColumn.columnName, item.likedByMe ? 1 : 0 );
			values.put(VideoInfoColumns.commentCountColumn.columnName, item.commentCount);
			values.put(VideoInfoColumns.typeColumn.columnName, item.mediaType);
			values.put(VideoInfoColumns.videoUrlColumn.columnName, item.url);
			values.put(VideoInfoColumns.localUrlColumn.columnName, item.localUrl);
			values.put(VideoInfoColumns.createdTimeColumn.columnName, item.createdTime);
			values.put(VideoInfoColumns.viewsColumn.columnName, item.viewCount);
			values.put(VideoInfoColumns.thumbColumn.columnName, item.coverUrl);
			values.put(VideoInfoColumns.upColumn.columnName, item.avatar);
			values.put(VideoInfoColumns.unColumn.columnName, item.userName);
			values.put(VideoInfoColumns.ufnColumn.columnName, item.userFullName);
			values.put(VideoInfoColumns.uidColumn.columnName, item.userId);
			values.put(VideoInfoColumns.ulColumn.columnName, item.location);
			values.put(VideoInfoColumns.vwColumn.columnName, item.width);
			values.put(VideoInfoColumns.vhColumn.columnName, item.height);
			values.put(VideoInfoColumns.fUserColumn.columnName, item.featuredUser);
			values.put(VideoInfoColumns.fContentColumn.columnName, item.featuredText);
			// The category string is stored in the theColumn column, which queryVideos later
			// filters on.
			values.put(VideoInfoColumns.theColumn.columnName, category);
		}
		return values;
	}
	
	/**
	 * 构建评论信息数据
	 * @param item 评论条目
	 * @return 值组
	 */
	private static ContentValues buildHistoryValues(Comment item) {
		// Unlike buildVideoValues there is no null check, so a null comment would throw here.
		ContentValues values = new ContentValues(7);
		values.put(CommentColumns.vidColumn.columnName, item.vid);
		values.put(CommentColumns.uidColumn.columnName, item.userId);
		values.put(CommentColumns.upColumn.columnName, item.avatar);
		values.put(CommentColumns.unColumn.columnName, item.userName);
		values.put(CommentColumns.ufnColumn.columnName, item.fullName);
		values.put(CommentColumns.textColumn.columnName, item.text);
		values.put(CommentColumns.createdTimeColumn.columnName, item.createdAt);
		// The boolean is stored as 1 or 0.
		values.put(CommentColumns.recomentColumn.columnName, item.recommended ? 1 : 0);
		return values;
	}

}
