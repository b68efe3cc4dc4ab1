/* Stand-in for the channel's game center SDK: the player's game data sent with a report, which this stand-in ignores. */
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {
    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId,
            String realmName, String chapter, Map<String, Object> extras) {
    }
}
