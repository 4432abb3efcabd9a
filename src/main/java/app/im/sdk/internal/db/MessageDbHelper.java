package app.im.sdk.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.sdk.signal.BizDispatcher;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import app.AppContext;

/**
 * The IM database of one user (subBiz): conversations, messages and the seq info of each
 * conversation, in the file kwai_im_&lt;subBiz&gt;.db.
 */
public class MessageDbHelper extends SQLiteOpenHelper {
    static final String SEQ_TABLE = "MESSAGE_SEQ_INFO";

    private static final BizDispatcher<MessageDbHelper> HELPERS = new BizDispatcher<MessageDbHelper>() {
        @Override
        protected MessageDbHelper create(String subBiz) {
            return new MessageDbHelper(subBiz);
        }
    };

    private final Database database;
    private final MessageDao messageDao;
    private final ConversationDao conversationDao;

    private MessageDbHelper(String subBiz) {
        super(context(), "kwai_im_" + subBiz + ".db", null, 1);
        database = new StandardDatabase(getWritableDatabase());
        messageDao = new MessageDao(database);
        conversationDao = new ConversationDao(database);
    }

    public static MessageDbHelper get(String subBiz) {
        return HELPERS.get(subBiz == null ? "" : subBiz);
    }

    private static Context context() {
        Context app = GlobalData.app();
        return app != null ? app : AppContext.get();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Database wrapped = new StandardDatabase(db);
        MessageDao.createTable(wrapped);
        ConversationDao.createTable(wrapped);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SEQ_TABLE + " (TARGET TEXT NOT NULL,"
                + "TARGET_TYPE INTEGER NOT NULL,LOCAL_MAX_SEQ INTEGER NOT NULL,"
                + "SERVER_MAX_SEQ INTEGER NOT NULL,READ_SEQ INTEGER NOT NULL,"
                + "PRIMARY KEY (TARGET, TARGET_TYPE))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Database getDatabase() {
        return database;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }
}
