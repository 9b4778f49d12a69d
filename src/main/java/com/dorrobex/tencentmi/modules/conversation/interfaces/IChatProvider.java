/*
 * Contract for a chat message source: it exposes its MessageInfo list and takes batches of
 * messages to add, update or delete, each reporting a boolean.
 */
package com.dorrobex.tencentmi.modules.conversation.interfaces;

import com.dorrobex.tencentmi.modules.message.MessageInfo;

import java.util.List;

public interface IChatProvider {

    List<MessageInfo> getDataSource();

    boolean addMessageList(List<MessageInfo> unreadList, boolean revert);

    boolean updateMessageList(List<MessageInfo> unreadList);
    
    boolean deleteMessageList(List<MessageInfo> msgInfoList);
}
