/*
 * Helpers around ChatMessage: making a fresh outgoing copy for a resend, converting messages to
 * SendRequest protobufs, reading and writing reminder data through ReminderManager, and unpacking
 * type 101 messages that wrap another message. Each reminder helper keeps only messages with
 * reminders and sends the whole batch under the target and targetType of its first element, so a
 * batch should come from a single conversation. replaceOldMessages runs every received message
 * through the shared processor in ServiceHolder; for wrapped messages it also stores the inner
 * message and deletes the wrapper through MessageClient.
 */
package app.message.util;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import app.message.DefaultMessageProcessor;
import app.message.MessageProcessor;
import app.message.client.MessageClient;
import app.im.sdk.internal.manager.MessageSeqManager;
import app.message.manager.ReminderManager;
import app.message.reminder.RemindersInfo;
import app.im.sdk.internal.data.MessageSeqInfo;
import app.model.ChatMessage;
import app.im.base.common.exception.MessageException;
import common.util.CommonUtils;
import app.proto.im.message.AtomicMessage;
import app.proto.im.message.PullTarget;
import app.proto.im.message.ReminderItem;
import app.proto.im.message.Reminders;
import app.proto.im.message.SendRequest;
import app.im.sdk.message.KwaiMessage;
import app.middleware.im.utils.message.StringUtils;

import androidx.annotation.NonNull;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class MessageUtils {

  /**
   * The processor is created the first time ServiceHolder is used, not when MessageUtils loads;
   * replaceOldMessages casts it back to DefaultMessageProcessor.
   */
  public static class ServiceHolder {
    public static final MessageProcessor defaultService = new DefaultMessageProcessor();
  }

  /**
   * 用于消息重发，生成新的消息体
   */
  public static ChatMessage cloneForResend(ChatMessage msg, long clientSeqId, long seqId) {
    // clientSeq copies the id that the constructor set from clientSeqId, while seq and sortSeq
    // both take seqId, so the copy sorts at the new sequence position.
    ChatMessage newMsg = new ChatMessage(clientSeqId);
    // The sender is always the current client user, whoever sent the original.
    newMsg.sender = KwaiSignalManager.getInstance().getClientUserInfo().getUserId();
    newMsg.seq = seqId;
    newMsg.clientSeq = newMsg.id;
    newMsg.msgType = msg.msgType;
    newMsg.readStatus = 0; //消息重发时候状态已读设置为0
    // State 2 is the state that refreshReminders filters out, so a fresh resend copy is skipped
    // there.
    newMsg.messageState = 2;
    newMsg.impactUnread = 0;
    newMsg.text = msg.getText();
    // localExtra, contentBytes, reminder and extra are assigned by reference, so the copy and the
    // original share those objects.
    newMsg.localExtra = msg.localExtra;
    newMsg.contentBytes = msg.contentBytes;
    newMsg.targetType = msg.targetType;
    newMsg.target = msg.target;
    newMsg.sentTime = System.currentTimeMillis();
    newMsg.sortSeq = seqId;
    newMsg.reminder = msg.reminder;
    newMsg.extra = msg.extra;
    newMsg.resend = true;
    newMsg.reminderFlag = msg.hasReminder() ? 1 : 0;
    newMsg.needReceipt = msg.needReceipt;
    return newMsg;
  }

  /**
   * Fills msg.reminder in place. It keeps visible messages that have reminders and a state other
   * than 2, queries ReminderManager once for the batch, and copies each result onto the message
   * whose seq equals its msgSeqId. Messages with no match keep their current reminder.
   */
  public static void refreshReminders(List<ChatMessage> msgList) {
    List<ChatMessage> reminderList =
        Observable.fromIterable(msgList)
            .filter(
                new Predicate<ChatMessage>() {
                  @Override
                  public boolean test(ChatMessage chatMessage) throws Exception {
                    return !CommonUtils.isHiddenType(chatMessage.msgType)
                        && chatMessage.messageState != 2
                        && chatMessage.hasReminder();
                  }
                })
            .toList()
            .blockingGet();
    if (CommonUtils.isEmpty((Collection) reminderList)) {
      return;
    }
    String target = reminderList.get(0).target;
    int targetType = reminderList.get(0).targetType;
    List<RemindersInfo> reminders =
        ReminderManager.getInstance().queryReminders(target, targetType, reminderList);
    if (CommonUtils.isEmpty((Collection) reminders)) {
      return;
    }
    // If two stored reminders share a msgSeqId, the later one in the list wins.
    Map<Long, RemindersInfo> reminderMap = new HashMap<>();
    Iterator<RemindersInfo> reminderIt = reminders.iterator();
    while (reminderIt.hasNext()) {
      RemindersInfo reminder = reminderIt.next();
      reminderMap.put(reminder.msgSeqId, reminder);
    }
    Iterator<ChatMessage> msgIt = reminderList.iterator();
    while (msgIt.hasNext()) {
      ChatMessage msg = msgIt.next();
      RemindersInfo reminder = reminderMap.get(msg.seq);
      if (reminder != null) {
        msg.reminder = reminder.reminder;
      }
    }
  }

  /**
   * Filters a copy of msgList. A null msgList makes that copy throw inside the try, and the error
   * is logged and treated as an empty result, so nothing is written.
   */
  public static void updateReminders(List<ChatMessage> msgList) {
    List<ChatMessage> reminderList = null;
    try {
      reminderList =
          Observable.fromIterable(new ArrayList<>(msgList))
              .filter(new Predicate<ChatMessage>() {
                @Override
                public boolean test(ChatMessage chatMessage) throws Exception {
                  return chatMessage.hasReminder();
                }
              })
              .toList()
              .blockingGet();
    } catch (Exception e) {
      MyLog.e(e);
    }
    if (CommonUtils.isEmpty((Collection) reminderList)) {
      return;
    }
    ReminderManager.getInstance().updateReminders(reminderList.get(0).target, reminderList.get(0).targetType,
        reminderList);
  }


  /**
   * Filters the same way as updateReminders, but runs later on the background executor and calls
   * replaceReminders instead. The copy is taken only when the task runs, so it sees any changes
   * made to msgList before then.
   */
  public static void submitReminderUpdate(final List<ChatMessage> msgList) {
    TaskExecutors.background.execute(new Runnable() {
      @Override
      public void run() {
        List<ChatMessage> reminderList =
            Observable.fromIterable(new ArrayList<>(msgList))
                .filter(new Predicate<ChatMessage>() {
                  @Override
                  public boolean test(ChatMessage chatMessage) throws Exception {
                    return chatMessage.hasReminder();
                  }
                })
                .toList()
                .blockingGet();
        if (CommonUtils.isEmpty((Collection) reminderList)) {
          return;
        }
        ReminderManager.getInstance().replaceReminders(reminderList.get(
            0).target, reminderList.get(0).targetType, reminderList);
      }
    });
  }

  /**
   * Public mutable switch read by replaceOldMessages; when it is false, an unwrapped type 11
   * message keeps its impactUnread instead of getting -1.
   */
  public static boolean replaceEnabled = true;

  /**
   * Accepts non-null messages whose type CommonUtils.isHiddenType does not flag.
   */
  public static TabManager<ChatMessage> validMessageFilter = new
      TabManager<ChatMessage>() {
        @Override
        public boolean accept(ChatMessage object) {
          return object != null && !CommonUtils.isHiddenType(object.msgType);
        }
      };

  /**
   * 将数据从po转换为pb model
   */
  public static SendRequest toProto(@NonNull ChatMessage msg) {
    // Uses the message's own targetType and always includes the metadata fields.
    return convertToProto(msg, msg.targetType, true);
  }

  /**
   * @param sendMeta 是否需要设置元数据
   */
  public static SendRequest convertToProto(KwaiMessage msg,
      int targetType, boolean sendMeta) {
    SendRequest sendRequest = new SendRequest();
    sendRequest.clientSeq = msg.clientSeq;
    sendRequest.contentType = msg.msgType;
    sendRequest.targetId = msg.target;
    // toUser is filled only for targetType 0, where target must parse as a long or parseLong
    // throws NumberFormatException; other target types rely on targetId alone.
    if (targetType == 0) {
      PullTarget target = new PullTarget();
      target.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId()
      ;
      target.uid = Long.parseLong(msg.target);
      sendRequest.toUser = target;
    }

    PullTarget target = new PullTarget();
    target.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId()
    ;
    // fromUser is set for every target type, so sender must always parse as a long.
    target.uid = Long.parseLong(msg.sender);
    sendRequest.fromUser = target;

    // Each reminder body becomes one ReminderItem, in the same order. A null body still gets an
    // empty ReminderItem in its slot, so items.length always equals the source list size;
    // originalText is always sent empty.
    if (msg.reminder != null && msg.reminder.a != null) {
      Reminders reminder = new Reminders();
      reminder.originalText = "";
      int reminderCount = msg.reminder.a.size();
      reminder.items = new ReminderItem[reminderCount];
      for (int index = 0; index < reminder.items.length; ++index) {
        ReminderItem reminderBody = new ReminderItem();
        KwaiRemindBody remindBody = msg.reminder.a.get(index);
        if (remindBody != null) {
          reminderBody.type = remindBody.a;
          // targetId falls back to 0 unless the string is non-empty and digits only; "12345" gives
          // 12345, while "-5" or "abc" give 0, and a digit string too long for a long throws.
          reminderBody.targetId = (TextUtils.isEmpty(remindBody.c)
              || !TextUtils.isDigitsOnly(remindBody.c)) ? 0 : Long.valueOf(remindBody.c);
          reminderBody.start = remindBody.d;
          reminderBody.length = remindBody.e;
          reminderBody.extraIds = CommonUtils.toIdArray(remindBody.f);
        }
        reminder.items[index] = reminderBody;
      }
      sendRequest.reminders = reminder;
    }

    // An empty text leaves the proto field at its default.
    if (!TextUtils.isEmpty(msg.getText())) {
      sendRequest.text = msg.getText();
    }

    // content and extra are copied into new arrays, so later changes to the message's arrays do
    // not reach the request.
    if (msg.contentBytes != null) {
      byte[] body = new byte[msg.contentBytes.length];
      System.arraycopy(msg.contentBytes, 0, body, 0, msg
          .contentBytes.length);
      sendRequest.content = body;
    }

    if (msg.extra != null) {
      byte[] extra = new byte[msg.extra.length];
      System.arraycopy(msg.extra, 0, extra, 0, msg.extra
          .length);
      sendRequest.extra = extra;
    }

    sendRequest.hasReminder = msg.hasReminder();

    // needReceipt is true only when the field is exactly 1.
    sendRequest.needReceipt = (msg.needReceipt == 1);
    // Without sendMeta, sentTime, seq, priority, category and accountType stay at their proto
    // defaults.
    if (sendMeta) {
      sendRequest.sentTime = msg.sentTime;
      sendRequest.seq = msg.seq;
      sendRequest.priority = msg.priority;
      sendRequest.category = msg.category;
      sendRequest.accountType = msg.accountType;
    }
    return sendRequest;
  }

  /**
   * Converts in list order, each message with its own targetType; an empty list gives an empty
   * array.
   */
  public static SendRequest[] convertAllToProto(List<ChatMessage> msgs,
      boolean sendMeta) {
    List<SendRequest> sendRequestList = new ArrayList<>();
    for (ChatMessage msg : msgs) {
      SendRequest sendRequest = convertToProto(msg, msg.targetType, sendMeta);
      sendRequestList.add(sendRequest);
    }
    return sendRequestList.toArray(new SendRequest[sendRequestList.size()]);
  }

  /**
   * Returns one processed message per input, in the same order, whatever happens to the
   * replacement step; a null input gives an empty list.
   */
  public static List<ChatMessage> replaceOldMessages(String ownerId, List<ChatMessage> received) {
    List<ChatMessage> ret = new ArrayList<ChatMessage>();
    if (received != null) {
      for (ChatMessage msg : received) {
        // The processed wrapper, computed before any unwrapping, is what gets returned; the
        // unwrapped message goes only to local storage.
        ChatMessage processed = ((DefaultMessageProcessor) ServiceHolder.defaultService).process(msg);
        if (msg.msgType == 101) {
          try {
            AtomicMessage atomicMsg = MessageNano.mergeFrom(new AtomicMessage(),
                msg.contentBytes);
            ChatMessage replaceMessage = StringUtils.fromProto(ownerId, atomicMsg.message,
                msg.target, msg.targetType);
            // The rebuilt message gets a fixed sortSeq constant rather than a value derived from
            // its own seq.
            replaceMessage.sortSeq = (-2147389650);
            if (replaceEnabled) {
              boolean hasReplace = (replaceMessage.msgType == 11);
              if (hasReplace) {
                replaceMessage.impactUnread = -1;
              }
            }
            MessageSeqInfo seqInfo = MessageSeqManager
                .getInstance(ownerId).getSeqInfo(replaceMessage.target,
                    replaceMessage.targetType);
            if (seqInfo != null) {
              StringUtils.applyReadSeq(seqInfo.readSeq, replaceMessage);
            }
            // The bitwise AND keeps a bit set only if both the rebuilt message and the wrapper
            // have it; for example, 1 & 0 gives 0.
            replaceMessage.readStatus &= msg.readStatus;
            MessageClient.forUser(ownerId).updateLocalMessage(replaceMessage);
            // The wrapper is deleted only after the replacement has been stored. If either call
            // throws MessageException, the remaining steps are skipped and the error is logged,
            // but the processed wrapper is still returned.
            MessageClient.forUser(ownerId).deleteMessage(msg.target,
                msg.targetType, msg.clientSeq, false);
            MyLog.d("MessageUtils",
                "use replace msg " + msg.seq + " to replace msg" + replaceMessage.seq);
          } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
          } catch (MessageException e) {
            MyLog.e(e);
          }
        }
        ret.add(processed);

      }
    }
    return ret;
  }

  /**
   * The key is sender + "_" + clientSeq, so sender "42" with clientSeq 7 gives "42_7"; a null
   * message returns an empty string instead of throwing.
   */
  public static String getMessageKey(ChatMessage message) {
    return message == null ? "" :
        message.sender
            + "_" + message
            .clientSeq;
  }
}
