/*
 * Serializable holder for a favourite team's names, id, competition and season, plus one int
 * setting per notification kind.
 */
package com.privibex.model;

import java.io.Serializable;

public class FavoriteTeamModel implements Serializable {
	public String teamName;
	public String teamShortName;
	public int TeamId;
	public String competition_id, season;
	public int articleListingNotification, liveGoalsNotifications,
			fullTimeScoresNotifications, halfTimeScoreNotifications,
			lineupsNotificatons, redCardsNotifications, kickoffNotification,
			preMatchNotification;
}
