package com.gp.bet.server.response

/**
 * A drawer category has the same five keys as a game type entry.
 */
typealias Drawer = GameTypeList
