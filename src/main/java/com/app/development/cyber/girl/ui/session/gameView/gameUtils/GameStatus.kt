/*
 * Plain enums for the game's state and its background scroll direction.
 */
package com.app.development.cyber.girl.ui.session.gameView.gameUtils

enum class GameStatus { DEFAULT, RUNNING, PAUSE, DEAD, ENDED }

enum class GameBackgroundScrollMode { NONE, HORIZONTALLY, VERTICALLY }
