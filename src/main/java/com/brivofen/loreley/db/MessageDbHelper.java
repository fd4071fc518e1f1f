/*
 * Keeps a local SQLite store of chat messages, sync counters and cached profiles of other users.
 * One shared helper instance hands out one cached writable database, and most public methods are
 * synchronized on that instance. Every message and profile row carries msg_owner, the current uid
 * read from preferences, so one device can hold data for several accounts. Reads and writes filter
 * on it. Writes follow update-then-insert: an update on the row key and, when no row matched, an
 * insert. The batch savers wrap those upserts in one transaction. Queries map cursors back to
 * ImTextDb or OtherUserInfo and close the cursor before returning.
 */
package com.brivofen.loreley.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivofen.loreley.im.extra.MaxIdState;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MessageDbHelper extends SQLiteOpenHelper {
	/**
	 * Used only to read the current uid from preferences.
	 */
	private Context context;
	
	private static String dbName = "imData.db";
	/**
	 * Set lazily by getInstance and cleared by closeDatabase, so the next getInstance call after a
	 * close builds a fresh helper.
	 */
	private static MessageDbHelper instance;
	/**
	 * Cached writable handle; getDatabase opens it on first use, and closeDatabase closes it and
	 * resets it to null.
	 */
	private SQLiteDatabase database;

	// table and column names
	private final String TABLE_IM_TEXT = "imTextData";
	/**
	 * The SQL in this class spells table and column names as literals, so renaming one of these
	 * constants alone changes no query or schema.
	 */
	public final String COLUMN_ID = "id";
	public final String COLUMN_MSG_ID = "msg_id";
	public final String COLUMN_MSG_CONTENT = "msg_content";
	public final String COLUMN_MSG_FROM = "msg_from";
	public final String COLUMN_MSG_TO = "msg_to";
	public final String COLUMN_MSG_TIME = "msg_time";
	public final String COLUMN_READ_STATUS = "read_status";
	public final String COLUMN_MSG_TYPE = "msg_type";
	public final String COLUMN_MSG_SHOW = "msg_show";
	public final String COLUMN_MSG_OWNER = "msg_owner";
	public final String TABLE_OTHER_USER_INFO = "otherUserInfo";
	public final String USER_INFO_ID = "id";
	public final String USER_INFO_UID = "uid";
	public final String USER_INFO_NICKNAME = "nickname";
	public final String USER_INFO_GENDER = "gender";
	public final String USER_INFO_IS_BLOCKED = "is_blocked";
	public final String USER_INFO_IS_FOLLOWED = "is_followed";
	public final String USER_INFO_AVATAR_URL = "avatar_url";
	public final String USER_INFO_AVATAR_THUMB_URL = "avatar_thumb_url";
	public final String USER_INFO_TIME_STAMP = "time_stamp";
	public final String USER_INFO_IS_SHOW = "is_show";
	public final String USER_INFO_UPDATE_TIME_STAMPS = "update_time_stamps";
	public final String USER_INFO_MSG_OWNER = "msg_owner";
	public final String TABLE_SR_IDS = "sRIds";
	public final String SR_IDS_ID = "id";
	public final String SR_IDS_UID = "uid";
	public final String SR_IDS_SENT_MAX_ID = "sentMaxId";
	public final String SR_IDS_RECEIVED_MAX_ID = "receivedMaxId";
	public final String SR_IDS_SERVER_SEND_MAX_ID = "serverSendMaxId";
	public final String SR_IDS_SERVER_RECEIVE_MAX_ID = "serverReceiveMaxId";
	
	/**
	 * Schema version 8; raising this number makes Android call onUpgrade on existing installs.
	 */
	private MessageDbHelper(Context context) {
		super(context, dbName, null, 8);
		this.context = context;
	}

	/**
	 * Only the context of the first call is kept; later callers get the same helper whatever
	 * context they pass, until closeDatabase clears it.
	 */
	public static final synchronized MessageDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDbHelper(context);
		}
		return instance;
	}
	
	 /**
	  * No column has a unique constraint. The upsert methods therefore find existing rows by their
	  * own WHERE clauses, and duplicates can exist only if rows are inserted outside them.
	  */
	 @Override
	  public synchronized void onCreate(SQLiteDatabase paramSQLiteDatabase)
	  {
	    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + "imTextData" + "(" + "id" + " integer primary key autoincrement," + "msg_id" + " INTEGER," + "msg_content" + " TEXT," + "msg_from" + " TEXT," + "msg_to" + " TEXT," + "msg_time" + " TEXT," + "read_status" + " TEXT," + "msg_type" + " TEXT," + "msg_show" + " INTEGER," + "msg_owner" + " TEXT)");

	    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + "sRIds" + "(" + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "uid" + " TEXT," + "sentMaxId" + " INTEGER," + "receivedMaxId" + " INTEGER," + "serverSendMaxId" + " INTEGER," + "serverReceiveMaxId" + " INTEGER)");
	    
	    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + "otherUserInfo" + "(" + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "uid" + " TEXT," + "nickname" + " TEXT," + "gender" + " TEXT," + "is_blocked" + " TEXT," + "is_followed" + " TEXT," + "avatar_url" + " TEXT," + "avatar_thumb_url" + " TEXT," + "time_stamp" + " INTEGER," + "is_show" + " INTEGER," + "update_time_stamps" + " INTEGER," + "msg_owner" + " TEXT)");
	  }

	  /**
	   * Empties all three tables and swallows any exception from the deletes. It then runs
	   * onCreate, whose IF NOT EXISTS leaves tables that already exist with their old columns.
	   */
	  @Override
	  public synchronized void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion)
	  {
	    try
	    {
	      paramSQLiteDatabase.delete("imTextData", null, null);
	      paramSQLiteDatabase.delete("sRIds", null, null);
	      paramSQLiteDatabase.delete("otherUserInfo", null, null);
	    }
	    catch (Exception localException)
	    {
	    }
	    onCreate(paramSQLiteDatabase);
	  }

	  /**
	   * Opens the writable database once and reuses it for all later calls.
	   */
	  public synchronized SQLiteDatabase getDatabase()
	  {
	    if (this.database == null) {
	      this.database = getWritableDatabase();
	    }
	    return this.database;
	  }

	  /**
	   * Closes the cached handle, then closes the shared helper and drops it. Call it through the
	   * current instance.
	   */
	  public synchronized void closeDatabase()
	  {
	    if ((this.database != null) && (this.database.isOpen()))
	    {
	      this.database.close();
	      this.database = null;
	    }
	    instance.close();
	    instance = null;
	  }

	  /**
	   * Returns "" when no uid is stored. Queries then match only rows whose owner is the empty
	   * string.
	   */
	  public String getMyUid()
	  {
	    return PreferenceUtils.getString(this.context, "spNameUser", "my_uid", "");
	  }

	  /**
	   * Deletes profile rows of every owner, not only the current one, and returns the number of
	   * rows removed.
	   */
	  public synchronized int clearOtherUserInfo()
	  {
	    return getDatabase().delete("otherUserInfo", null, null);
	  }

	  /**
	   * Matches sender, recipient, msg_id and the current owner. The result is true only when
	   * exactly one row went away, so two identical stored rows are both deleted but the method
	   * returns false.
	   */
	  public synchronized boolean deleteMessage(ImTextDb paramImTextDb)
	  {
	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    String str = "msg_from" + "=? and " + "msg_to" + "=? and " + "msg_id" + "=? and " + "msg_owner" + "=?";
	    String[] arrayOfString = new String [] { paramImTextDb.msgFrom, paramImTextDb.msgTo, String.valueOf(paramImTextDb.msgId), getMyUid() };
	    return localSQLiteDatabase.delete("imTextData", str, arrayOfString) == 1;
	  }

	  /**
	   * With my uid A and otherUid B, deletes A→B and B→A rows owned by A. It returns true if at
	   * least one row was removed.
	   */
	  public synchronized boolean deleteConversation(String otherUid)
	  {
	    String myUid = PreferenceUtils.getString(this.context, "spNameUser", "my_uid", "");
	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    // The pieces join to ((msg_from=? and msg_to=?)or(msg_from=? and msg_to=?)) and
	    // msg_owner=?, which matches the five arguments below in order.
	    String str2 = "((" + "msg_from" + "=? and " + "msg_to" + "=?";
	    String str3 = str2 + ")or(";
	    String str4 = str3 + "msg_from" + "=? and " + "msg_to" + "=?";
	    String str5 = str4 + ")";
	    String str6 = str5 + ")";
	    String str7 = str6 + " and ";
	    String str8 = str7 + "msg_owner" + "=?";
	    String[] arrayOfString = new String[5];
	    arrayOfString[0] = myUid;
	    arrayOfString[1] = otherUid;
	    arrayOfString[2] = otherUid;
	    arrayOfString[3] = myUid;
	    arrayOfString[4] = myUid;
	    return localSQLiteDatabase.delete("imTextData", str8, arrayOfString) > 0;
	  }

	  /**
	   * Not synchronized. It returns null when the current uid has no row, and reads only the
	   * first row if several exist.
	   */
	  public MaxIdState getSyncStatus()
	  {
	    MaxIdState localMaxIdState = null;
	    String myUid = PreferenceUtils.getString(this.context, "spNameUser", "my_uid", "");
	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    String[] arrayOfString = new String[1];
	    arrayOfString[0] = myUid;
	    Cursor localCursor = localSQLiteDatabase.query("sRIds", null, "uid=?", arrayOfString, null, null, null);
	    if (localCursor.moveToFirst()) {
	      localMaxIdState = new MaxIdState(localCursor.getString(localCursor.getColumnIndex("uid")), localCursor.getInt(localCursor.getColumnIndex("sentMaxId")), localCursor.getInt(localCursor.getColumnIndex("receivedMaxId")), localCursor.getInt(localCursor.getColumnIndex("serverSendMaxId")), localCursor.getInt(localCursor.getColumnIndex("serverReceiveMaxId")));
	    }
	    if (!localCursor.isClosed()) {
	      localCursor.close();
	    }
	    return localMaxIdState;
	  }

	  /**
	   * The return value says which path ran: "update suc & insert fail" when an existing row was
	   * updated, "update fail & insert suc" when a new row was inserted, and null when the update
	   * matched nothing and the insert returned -1.
	   */
	  public synchronized String saveSyncStatus(MaxIdState paramMaxIdState)
	  {
	    ContentValues localContentValues = new ContentValues();
	    fillSyncStatusValues(paramMaxIdState, localContentValues);
	    String str1 = "update suc & insert fail";
	    SQLiteDatabase localSQLiteDatabase1 = getDatabase();
	    String[] arrayOfString = new String[1];
	    arrayOfString[0] = paramMaxIdState.getUid();
	    if (localSQLiteDatabase1.update("sRIds", localContentValues, "uid=?", arrayOfString) == 0)
	    {
	      str1 = null;
	      // Uses the field directly; getDatabase two lines up has already set it.
	      if (this.database.insert("sRIds", "uid", localContentValues) != -1L)
	    	  str1 = "update fail & insert suc";
	    }
	    return str1;
	  }

	  /**
	   * Fills only uid, sentMaxId and receivedMaxId. An update leaves the two server columns as
	   * they were, and an insert leaves them NULL.
	   */
	  public void fillSyncStatusValues(MaxIdState paramMaxIdState, ContentValues paramContentValues)
	  {
	    paramContentValues.put("uid", paramMaxIdState.getUid());
	    paramContentValues.put("sentMaxId", Integer.valueOf(paramMaxIdState.getSentMaxId()));
	    paramContentValues.put("receivedMaxId", Integer.valueOf(paramMaxIdState.getReceivedMaxId()));
	  }

	  /**
	   * The database is passed in so that saveMessages can run many upserts inside its own
	   * transaction. Returns -2 when the update matched a row, otherwise the new row id, or -1 if
	   * the insert failed.
	   */
	  public synchronized long upsertMessage(SQLiteDatabase paramSQLiteDatabase, ImTextDb paramImTextDb)
	  {
	    ContentValues localContentValues = new ContentValues();
	    fillMessageValues(localContentValues, paramImTextDb);
	    long l = -2L;
	    String str = "msg_id" + "=? and " + "msg_from" + "=? and " + "msg_to" + "=? and " + "msg_owner" + "=?";
	    String[] arrayOfString = new String[4];
	    arrayOfString[0] = String.valueOf(paramImTextDb.getMsgId());
	    arrayOfString[1] = paramImTextDb.getMsgFrom();
	    arrayOfString[2] = paramImTextDb.getMsgTo();
	    arrayOfString[3] = getMyUid();
	    if (paramSQLiteDatabase.update("imTextData", localContentValues, str, arrayOfString) == 0) {
	      l = insertMessage(paramSQLiteDatabase, localContentValues);
	    }
	     return l;
	  }
	  /**
	   * Same update-then-insert as upsertMessage, keyed on msg_id, sender, recipient and owner,
	   * but on the helper's own database and outside any transaction.
	   */
	  public synchronized long saveMessage(ImTextDb paramImTextDb)
	  {
	    ContentValues localContentValues = new ContentValues();
	    fillMessageValues(localContentValues, paramImTextDb);
	    long l = -2L;

	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    StringBuilder localStringBuilder = new StringBuilder().append("msg_id");
	    String str = localStringBuilder.append(" =? and ").toString() + "msg_from" + "=? and " + "msg_to" + "=? and " + "msg_owner" + "=?";
	    String[] arrayOfString = new String[4];
	    arrayOfString[0] = String.valueOf(paramImTextDb.getMsgId());
	    arrayOfString[1] = paramImTextDb.getMsgFrom();
	    arrayOfString[2] = paramImTextDb.getMsgTo();
	    arrayOfString[3] = getMyUid();
	    if (localSQLiteDatabase.update("imTextData", localContentValues, str, arrayOfString) == 0) {
	      l = insertMessage(getDatabase(), localContentValues);
	    }
	    return l;
	  }

	  /**
	   * Sets read_status to "1" on unread ("0") rows sent by fromUid to toUid, where
	   * toUid must also be the owner. Returns the number of rows changed.
	   */
	  public int markAsRead(String fromUid, String toUid)
	  {
	    // Not synchronized, unlike most writers here. Calls made while a batch is saving rely on
	    // SQLiteDatabase's own locking.
	    ContentValues localContentValues = new ContentValues();
	    localContentValues.put("read_status", "1");
	    StringBuilder localStringBuilder = new StringBuilder().append("read_status");
	    String str1 = localStringBuilder.append("=? and ").toString() + "msg_from" + "=? and " + "msg_to" + "=? and " + "msg_owner" + "=?";
	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    String[] arrayOfString = new String[4];
	    arrayOfString[0] = "0";
	    arrayOfString[1] = fromUid;
	    arrayOfString[2] = toUid;
	    arrayOfString[3] = toUid;
	    return localSQLiteDatabase.update("imTextData", localContentValues, str1, arrayOfString);
	  }

	  /**
	   * "id" is the null-column hack, so an insert whose values are empty still produces a row.
	   */
	  public synchronized long insertMessage(SQLiteDatabase paramSQLiteDatabase, ContentValues paramContentValues)
	  {
	    return paramSQLiteDatabase.insert("imTextData", "id", paramContentValues);
	  }

	  /**
	   * All upserts share one transaction, so the batch commits once at endTransaction after
	   * setTransactionSuccessful. An empty list commits nothing.
	   */
	  public synchronized String[] saveMessages(List<? extends ImTextDb> list)
	  {
	    getDatabase().beginTransaction();

	    String[] ids = new String[3];
	    JSONArray insertIds = new JSONArray();
	    JSONArray updateIds = new JSONArray();
	    JSONArray failUpdateIds = new JSONArray();

	    for (int i = 0; i < list.size(); i++) {
	    	ImTextDb msg = list.get(i);

	      upsertMessage(getDatabase(), msg);
	    }
	    getDatabase().setTransactionSuccessful();
	    getDatabase().endTransaction();

	    return ids;
	  }

	  /**
	   * Finds a message only if the current user sent it and owns it; if several rows match, the
	   * first row the cursor returns is used.
	   */
	  public synchronized ImTextDb getMessageById(int msgId)
	  {
	    ImTextDb localImTextDb = null;
	    String myUid = PreferenceUtils.getString(this.context, "spNameUser", "my_uid", "");
	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    StringBuilder localStringBuilder = new StringBuilder().append("msg_id");
	    String str2 = localStringBuilder.toString() + "=? and " + "msg_from" + "=? and " + "msg_owner" + "=?";
	    String[] arrayOfString = new String[3];
	    arrayOfString[0] = String.valueOf(msgId);
	    arrayOfString[1] = myUid;
	    arrayOfString[2] = myUid;
	    Cursor localCursor = localSQLiteDatabase.query("imTextData", null, str2, arrayOfString, null, null, null);
	    if (localCursor.moveToFirst()) {
	      localImTextDb = cursorToMessage(localCursor);
	    }
	    if (!localCursor.isClosed()) {
	      localCursor.close();
	    }
	    return localImTextDb;
	  }

	  /**
	   * The count never exceeds limit because that value is passed as the query LIMIT.
	   * ownerUid is both the excluded sender (msg_from greater or smaller) and the owner
	   * matched.
	   */
	  public int countMessages(Boolean read, String ownerUid, String fromUid, int limit)
	  {
	    StringBuilder localStringBuilder = new StringBuilder();
	    ArrayList localArrayList = new ArrayList();
	    if (read != null)
	      if (read.booleanValue())
	      {
	        localStringBuilder.append("read_status").append("=? ");
	        localArrayList.add("1");
	      }
	      else
	      {
	        localStringBuilder.append("read_status").append("=? ");
	        localArrayList.add("0");
	      }
	    if ((fromUid != null) && (localStringBuilder != null))
	    {
	      localStringBuilder.append(localStringBuilder.length() > 0 ? " and " : "").append("msg_from").append("=? ");
	      localArrayList.add(fromUid);
	    }
	    if (ownerUid != null)
	    {
	      StringBuilder localStringBuilder3 = localStringBuilder.append(localStringBuilder.length() > 0 ? " and(" : "(").append("msg_from").append(">? or ");
	      localStringBuilder = localStringBuilder3.append("msg_from").append("<?)");
	      localArrayList.add(ownerUid);
	      localArrayList.add(ownerUid);
	    }
	    localStringBuilder.append(" and ").append("msg_owner").append("=?");
	    localArrayList.add(ownerUid);

	    String[] arrayOfString = null;
	    if (localArrayList.size() != 0)
	    {
	      arrayOfString = new String[localArrayList.size()];
	      localArrayList.toArray(arrayOfString);
	    }

	    // The count comes from the cursor rows, so limit caps it through the LIMIT clause instead
	    // of through a COUNT query.
	    Cursor localCursor = getDatabase().query("imTextData", null, localStringBuilder.toString(), arrayOfString, null, null, null, String.valueOf(limit));

	    int i = localCursor.getCount();

	    localCursor.close();
	    return i;
	  }

	  /**
	   * Integer.MAX_VALUE as text is the upper time bound with SMALLER. Descending order with
	   * limit 1 leaves the latest row in either direction between this user and the current uid,
	   * or null when there is none.
	   */
	  public ImTextDb getLastMessage(OtherUserInfo paramOtherUserInfo)
	  {
	    List localList = queryMessages(paramOtherUserInfo.getUid(), getMyUid(), String.valueOf(2147483647L), TimeComparison.SMALLER, SortDirection.DOWN_DESC, 1);
	    return localList.size() > 0 ? (ImTextDb)localList.get(0) : null;
	  }
	  /**
	   * uid and otherUid are the two parties, matched in either direction.
	   * msgTime is a strict msg_time bound, above it for BIGGER and below it otherwise. Only
	   * rows owned by the current user are returned.
	   */
	  public synchronized List<ImTextDb> queryMessages(String uid, String otherUid, String msgTime, TimeComparison paramComparison, SortDirection paramDirection, int limit)
	  {
	    StringBuilder localStringBuilder = new StringBuilder();
	    localStringBuilder.append('(').append("(");
	    StringBuilder localStringBuilder2 = localStringBuilder.append("msg_from").append("=?").append(" and ").append("msg_to").append("=?");
	    StringBuilder localStringBuilder3 = localStringBuilder2.append(')').append("or").append('(');
	    StringBuilder localStringBuilder4 = localStringBuilder3.append("msg_from").append("=?").append(" and ").append("msg_to");
	    StringBuilder localStringBuilder5 = localStringBuilder4.append("=?").append(')').append(')').append(" and ");
	    StringBuilder localStringBuilder6 = localStringBuilder5.append("msg_time");
	    if (paramComparison == TimeComparison.BIGGER)
	    {
	      localStringBuilder6.append(">?");
	    }
	    else
	    {
	      localStringBuilder6.append("<?");
	    }
	    StringBuilder localStringBuilder8 = localStringBuilder6.append(" and ").append("msg_owner");
	    localStringBuilder8.append("=?");

	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    String str1 = localStringBuilder.toString();
	    String[] arrayOfString = new String[6];
	    arrayOfString[0] = uid;
	    arrayOfString[1] = otherUid;
	    arrayOfString[2] = otherUid;
	    arrayOfString[3] = uid;
	    arrayOfString[4] = msgTime;
	    arrayOfString[5] = getMyUid();
	    StringBuilder localStringBuilder12 = new StringBuilder().append("msg_time");
	    String str2 = localStringBuilder12.append(getOrderSuffix(paramDirection)).toString();
	    String str3 = "0";
	    // The limit "0,limit" means offset 0 and at most limit rows; cursorToMessages closes the
	    // cursor.
	    Cursor localCursor = localSQLiteDatabase.query("imTextData", null, str1, arrayOfString, null, null, str2, str3 + "," + limit);

	    return cursorToMessages(localCursor);

	  }
	  /**
	   * Reads every row owned by the current uid in msg_time order and keeps a row only if no kept
	   * row shares its conversation. With DOWN_DESC each peer therefore appears once, with its
	   * newest message. The scan compares each row against all kept rows. A row not involving the
	   * current uid never matches and is always kept.
	   */
	  public synchronized List<ImTextDb> getConversations(SortDirection paramDirection)
	  {
	    ArrayList localArrayList = new ArrayList();
	    String myUid = getMyUid();
	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    StringBuilder localStringBuilder = new StringBuilder().append("msg_time");
	    String str1 = localStringBuilder.append(getOrderSuffix(paramDirection)).toString();
	    Cursor localCursor = localSQLiteDatabase.query("imTextData", null, "msg_owner=?", new String[] { myUid }, null, null, str1);
	    for (int i = 0; i < localCursor.getCount(); i++) {
	      if (localCursor.moveToPosition(i))
	      {
	        ImTextDb localImTextDb = cursorToMessage(localCursor);
	        // keep only the first message of each conversation
	        int j = 0;
	        while (j < localArrayList.size()) {
	          if (localImTextDb.isSameConversation((ImTextDb)localArrayList.get(j), myUid)) {
	            break;
	          }
	          j++;
	        }
	        if (j == localArrayList.size())
	          localArrayList.add(localImTextDb);
	      }
	    }
	    if (!localCursor.isClosed()) {
	      localCursor.close();
	    }
	    return localArrayList;
	  }
	  
	  /**
	   * msg_show is always written as 1, and msg_owner is stamped with the current uid, not taken
	   * from the message.
	   */
	  private void fillMessageValues(ContentValues paramContentValues, ImTextDb paramImTextDb)
	  {
	    paramContentValues.put("msg_id", Integer.valueOf(paramImTextDb.getMsgId()));
	    paramContentValues.put("msg_content", paramImTextDb.getMsgContent());
	    paramContentValues.put("msg_from", paramImTextDb.getMsgFrom());
	    paramContentValues.put("msg_to", paramImTextDb.getMsgTo());
	    paramContentValues.put("msg_time", paramImTextDb.getMsgTime());
	    paramContentValues.put("read_status", paramImTextDb.getReadStatus());
	    paramContentValues.put("msg_type", paramImTextDb.getMsgType());
	    paramContentValues.put("msg_show", Integer.valueOf(1));
	    paramContentValues.put("msg_owner", getMyUid());
	  }

	  /**
	   * Reads the cursor's current row. The id, msg_show and msg_owner columns are not carried
	   * into the message.
	   */
	  public ImTextDb cursorToMessage(Cursor paramCursor)
	  {
	    return new ImTextDb(paramCursor.getInt(paramCursor.getColumnIndex("msg_id")), paramCursor.getString(paramCursor.getColumnIndex("msg_content")), paramCursor.getString(paramCursor.getColumnIndex("msg_from")), paramCursor.getString(paramCursor.getColumnIndex("msg_to")), paramCursor.getString(paramCursor.getColumnIndex("msg_time")), paramCursor.getString(paramCursor.getColumnIndex("read_status")), paramCursor.getString(paramCursor.getColumnIndex("msg_type")));
	  }

	  /**
	   * Walks every row by position and closes the cursor, so callers must not use it afterwards.
	   */
	  private synchronized List<ImTextDb> cursorToMessages(Cursor paramCursor)
	  {
	    ArrayList localArrayList = new ArrayList();
	    for (int i = 0; i < paramCursor.getCount(); i++) {
	      if (paramCursor.moveToPosition(i))
	        localArrayList.add(cursorToMessage(paramCursor));
	    }
	    if (!paramCursor.isClosed()) {
	      paramCursor.close();
	    }
	    return localArrayList;
	  }

	  /**
	   * UP_ASC gives " asc" and every other value gives " desc"; a null direction throws
	   * NullPointerException at the switch.
	   */
	  private String getOrderSuffix(SortDirection paramDirection)
	  {
	    switch (paramDirection) {
	    case UP_ASC:
		      return " asc";
	    case DOWN_DESC:
		      return " desc";
	    default:
		      return " desc";
	    }
	    
	  }
	 
	  /**
	   * Returns null for an empty list without opening a transaction. Otherwise all profile
	   * upserts commit together.
	   */
	  public synchronized String[] saveOtherUserInfos(List<OtherUserInfo> paramList)
	  {
	    if (paramList.size() <= 0)return null;
	    
	    getDatabase().beginTransaction();
	    String[] arrayOfString = new String[3];
	    JSONArray localJSONArray1 = new JSONArray();
	    JSONArray localJSONArray2 = new JSONArray();
	    JSONArray localJSONArray3 = new JSONArray();
	    for (int i = 0; i < paramList.size(); i++) {
	      OtherUserInfo localOtherUserInfo = paramList.get(i);
	      upsertOtherUserInfo(getDatabase(), localOtherUserInfo);     
	    }
	    getDatabase().setTransactionSuccessful();
	    getDatabase().endTransaction();
	    arrayOfString[0] = localJSONArray1.toString();
	    arrayOfString[1] = localJSONArray2.toString();
	    arrayOfString[2] = localJSONArray3.toString();
	    
	    return arrayOfString;
	    
	  }

	  /**
	   * Keyed on uid plus the current owner; returns -2 when an existing row was updated,
	   * otherwise the insert's row id or -1.
	   */
	  public synchronized long saveOtherUserInfo(OtherUserInfo paramOtherUserInfo)
	  {
	    ContentValues localContentValues = new ContentValues();
	    fillOtherUserInfoValues(localContentValues, paramOtherUserInfo);
	    long l = -2L;
	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    String str = "uid=?and msg_owner=?";
	    String[] arrayOfString = new String[2];
	    arrayOfString[0] = paramOtherUserInfo.getUid();
	    arrayOfString[1] = getMyUid();
	    if (localSQLiteDatabase.update("otherUserInfo", localContentValues, str, arrayOfString) == 0)
	      l = insertOtherUserInfo(getDatabase(), localContentValues);
	    return l;
	  }

	  /**
	   * Same upsert as saveOtherUserInfo but on the caller's database, so saveOtherUserInfos can
	   * keep it inside one transaction.
	   */
	  public synchronized long upsertOtherUserInfo(SQLiteDatabase paramSQLiteDatabase, OtherUserInfo paramOtherUserInfo)
	  {
	    ContentValues localContentValues = new ContentValues();
	    fillOtherUserInfoValues(localContentValues, paramOtherUserInfo);
	    long l = -2L;
	    String str = "uid=?and msg_owner=?";
	    String[] arrayOfString = new String[2];
	    arrayOfString[0] = paramOtherUserInfo.getUid();
	    arrayOfString[1] = getMyUid();
	    if (paramSQLiteDatabase.update("otherUserInfo", localContentValues, str, arrayOfString) == 0)
	      l = insertOtherUserInfo(paramSQLiteDatabase, localContentValues);
	    return l;
	  }

	  /**
	   * Rows are the current owner's profiles ordered by update_time_stamps; TIME_ALL keeps every
	   * row, and maxAge is in seconds.
	   */
	  public synchronized List<OtherUserInfo> getOtherUserInfos(TimeRange paramTimeRange, int maxAge, SortDirection paramDirection)
	  {
	    ArrayList localArrayList = new ArrayList();
	    SQLiteDatabase localSQLiteDatabase = getDatabase();
	    StringBuilder localStringBuilder = new StringBuilder().append("update_time_stamps");
	    Cursor localCursor = localSQLiteDatabase.query("otherUserInfo", null, "msg_owner=?", new String[] { getMyUid() }, null, null, localStringBuilder.toString() + getOrderSuffix(paramDirection));

	    for (int i = 0; i < localCursor.getCount(); i++)
	    {
	      localCursor.moveToPosition(i);
	      // skip rows by the age (in seconds) of their update time stamp
	      if (paramTimeRange == TimeRange.TIME_IN)
	      {
	        // Example: now 1000, stamp 900 and maxAge 60 give an age of 100, so TIME_IN skips
	        // the row and TIME_OUT keeps it. A null or non-numeric stamp throws
	        // NumberFormatException.
	        long now = System.currentTimeMillis() / 1000L;
	        long updated = Long.parseLong(localCursor.getString(localCursor.getColumnIndex("update_time_stamps")));
	        // A row whose age equals maxAge exactly passes both this test and the TIME_OUT test,
	        // so it is kept under either range.
	        if (now - updated > maxAge)
	          continue;
	      }
	      else if (paramTimeRange == TimeRange.TIME_OUT)
	      {
	        long now = System.currentTimeMillis() / 1000L;
	        long updated = Long.parseLong(localCursor.getString(localCursor.getColumnIndex("update_time_stamps")));
	        if (now - updated < maxAge)
	          continue;
	      }
	      else if (paramTimeRange == TimeRange.TIME_ALL)
	      {    	      
	      }

	      localArrayList.add(cursorToOtherUserInfo(localCursor));
	    }
	    
	    if (!localCursor.isClosed()) {
	      localCursor.close();
	    }
	    return localArrayList;
	  }
	  /**
	   * The maxAge argument is not read; both time ranges use a fixed cutoff of 86400 seconds.
	   * Example: at now 100000 the cutoff is 13600, TIME_IN needs a stamp above it and TIME_OUT a
	   * stamp below it. A null range throws NullPointerException at the switch.
	   */
	  public synchronized OtherUserInfo getOtherUserInfo(TimeRange paramTimeRange, int maxAge, String uid)
	  {
	    OtherUserInfo localOtherUserInfo = null;
	    String str1 = null;
	    List localList = new ArrayList();
	    StringBuilder localStringBuilder1;
	    switch (paramTimeRange) {
	    case TIME_ALL:
	    	String str2 = "";
	        localStringBuilder1 = new StringBuilder().append(str2);
	        String str4 = "uid=?";
	        str1 = localStringBuilder1.append(str4).toString();
	        localList.add(uid);
	        break;
	    case TIME_IN:
	    	String str3 = "";
		      localStringBuilder1 = new StringBuilder().append(str3);
		      String str5 = "uid=? and ";
		      str1 = localStringBuilder1.append(str5).toString();
		      str1 = str1 + "update_time_stamps" + ">?";
		      localList.add(uid);
		      localList.add(String.valueOf(System.currentTimeMillis() / 1000L - 86400L));
		      break;
	    case TIME_OUT:
	    	String str6 = "" ;
		      localStringBuilder1 = new StringBuilder().append(str6);
		      String str7 = "uid=? and ";
		      str1 = localStringBuilder1.append(str7).toString();
		      str1 = str1 + "update_time_stamps" + "<?";
		      localList.add(uid);
		      localList.add(String.valueOf(System.currentTimeMillis() / 1000L - 86400L));
		      break;
	    }
	    // Gives clauses such as uid=? and update_time_stamps>?and msg_owner=?; SQLite splits ?and
	    // into a parameter and a keyword.
	    str1 = str1 + "and msg_owner=?";
	    localList.add(getMyUid());
	    String[] arrayOfString = new String[localList.size()];
	    for (int i = 0; i < arrayOfString.length; i++) {
	      arrayOfString[i] = ((String)localList.get(i));
	    }
	    Cursor localCursor = getDatabase().query("otherUserInfo", null, str1, arrayOfString, null, null, null);

	    if (localCursor.moveToFirst()) {
	      localOtherUserInfo = cursorToOtherUserInfo(localCursor);
	    }
	    if (!localCursor.isClosed()) {
	      localCursor.close();
	    }
	    return localOtherUserInfo;
	  }

	  /**
	   * Returns the profile only if it was updated within the last day, or null so the caller can
	   * tell the cache is stale or empty.
	   */
	  public synchronized OtherUserInfo getActiveOtherUserInfo(String uid)
	  {
	    return getOtherUserInfo(TimeRange.TIME_IN, 86400, uid);
	  }

	  /**
	   * The constructor takes avatar_url before gender, unlike the column order. The
	   * update_time_stamps column is not read back.
	   */
	  public OtherUserInfo cursorToOtherUserInfo(Cursor paramCursor)
	  {
	    return new OtherUserInfo(
	    		paramCursor.getString(paramCursor.getColumnIndex("uid")), 
	    		paramCursor.getString(paramCursor.getColumnIndex("nickname")), 
	    		paramCursor.getString(paramCursor.getColumnIndex("avatar_url")), 
	    		paramCursor.getString(paramCursor.getColumnIndex("gender")), 
	    		paramCursor.getString(paramCursor.getColumnIndex("is_blocked")), 
	    		paramCursor.getString(paramCursor.getColumnIndex("is_followed")), 
	    		paramCursor.getString(paramCursor.getColumnIndex("avatar_thumb_url")), 
	    		paramCursor.getInt(paramCursor.getColumnIndex("time_stamp")), 
	    		paramCursor.getInt(paramCursor.getColumnIndex("is_show")));
	  }

	  /**
	   * "uid" is the null-column hack for an insert whose values are empty.
	   */
	  public synchronized long insertOtherUserInfo(SQLiteDatabase paramSQLiteDatabase, ContentValues paramContentValues)
	  {
		  return paramSQLiteDatabase.insert("otherUserInfo", "uid", paramContentValues);
	  }

	  /**
	   * The owner column is always the current uid, which ties each cached profile to the account
	   * that saved it.
	   */
	  private synchronized void fillOtherUserInfoValues(ContentValues paramContentValues, OtherUserInfo paramOtherUserInfo)
	  {
	    paramContentValues.put("uid", paramOtherUserInfo.getUid());
	    paramContentValues.put("nickname", paramOtherUserInfo.getNickname());
	    paramContentValues.put("gender", paramOtherUserInfo.getGender());
	    paramContentValues.put("is_blocked", paramOtherUserInfo.getIsBlocked());
	    paramContentValues.put("is_followed", paramOtherUserInfo.getIsFollowed());
	    paramContentValues.put("avatar_url", paramOtherUserInfo.getAvatarUrl());
	    paramContentValues.put("avatar_thumb_url", paramOtherUserInfo.getAvatarThumbUrl());
	    paramContentValues.put("time_stamp", Integer.valueOf(paramOtherUserInfo.getTimeStamp()));
	    paramContentValues.put("is_show", Integer.valueOf(paramOtherUserInfo.getIsShow()));
	    paramContentValues.put("update_time_stamps", Integer.valueOf(paramOtherUserInfo.getUpdateTimeStamps()));
	    paramContentValues.put("msg_owner", getMyUid());
	  }
	  
	  /**
	   * Selects which profile rows a query keeps by update time: all rows, rows older than the
	   * cutoff, or rows newer than it.
	   */
	  public static enum TimeRange {
		  TIME_ALL,TIME_OUT,TIME_IN; 
	  }
	  /**
	   * Chooses whether queryMessages takes msg_time above (BIGGER) or below (SMALLER) the given
	   * bound.
	   */
	  public static enum TimeComparison {
		  BIGGER,SMALLER; 
	  }
	  /**
	   * Maps to the SQL order suffix through getOrderSuffix.
	   */
	  public static enum SortDirection {
		  DOWN_DESC,UP_ASC; 
	  }
	}
