/*
 * Contract for a source that exposes its list of ConversationInfo entries.
 */
package com.dorrobex.tencentmi.modules.conversation.interfaces;

import com.dorrobex.tencentmi.modules.conversation.base.ConversationInfo;

import java.util.List;

public interface IConversationProvider {

    List<ConversationInfo> getDataSource();
}
