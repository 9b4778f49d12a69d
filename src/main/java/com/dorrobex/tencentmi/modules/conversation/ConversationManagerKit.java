/*
 * Keeps one shared list of ConversationInfo, rebuilt from the SDK's conversations on each refresh
 * and emptied by destroyConversation. getDataSource hands out that same list, so callers see later
 * refreshes and clears.
 */
package com.dorrobex.tencentmi.modules.conversation;

import com.dorrobex.tencentmi.modules.conversation.base.ConversationInfo;
import com.dorrobex.tencentmi.modules.conversation.interfaces.IConversationProvider;
import com.tencent.imsdk.TIMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the user's conversations as the SDK last refreshed them.
 */
public class ConversationManagerKit implements IConversationProvider {

    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final List<ConversationInfo> dataSource = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void onRefreshConversation(List<TIMConversation> conversations) {
        // Clearing first makes each refresh replace the previous one instead of appending
        // duplicates; an empty input leaves the list empty.
        dataSource.clear();
        for (TIMConversation conversation : conversations) {
            ConversationInfo info = new ConversationInfo();
            info.peer = conversation.getPeer();
            info.type = conversation.getType();
            // The unread count is kept as a long.
            info.unRead = conversation.getUnreadMessageNum();
            dataSource.add(info);
        }
    }

    public void destroyConversation() {
        dataSource.clear();
    }

    @Override
    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }
}
