package app.message.manager;

import app.message.reminder.RemindersInfo;
import app.model.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the mentions of the messages of each conversation, by message seq. */
public final class ReminderManager {
    private static final ReminderManager INSTANCE = new ReminderManager();

    private final Map<String, Map<Long, RemindersInfo>> reminders = new HashMap<>();

    private ReminderManager() {
    }

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    private Map<Long, RemindersInfo> of(String target, int targetType) {
        String key = targetType + ":" + target;
        Map<Long, RemindersInfo> map = reminders.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            reminders.put(key, map);
        }
        return map;
    }

    /** The kept mentions of the given messages. */
    public synchronized List<RemindersInfo> queryReminders(String target, int targetType, List<ChatMessage> messages) {
        Map<Long, RemindersInfo> map = of(target, targetType);
        List<RemindersInfo> result = new ArrayList<>();
        for (ChatMessage message : messages) {
            RemindersInfo info = map.get(message.seq);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    /** Keeps the mentions of the messages, beside those kept already. */
    public synchronized void updateReminders(String target, int targetType, List<ChatMessage> messages) {
        Map<Long, RemindersInfo> map = of(target, targetType);
        for (ChatMessage message : messages) {
            map.put(message.seq, new RemindersInfo(message.seq, message.reminder));
        }
    }

    /** Keeps only the mentions of these messages for the conversation. */
    public synchronized void replaceReminders(String target, int targetType, List<ChatMessage> messages) {
        of(target, targetType).clear();
        updateReminders(target, targetType, messages);
    }
}
