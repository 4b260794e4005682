/*
 * Draws the two score screens over the match backdrop: a batting card with each batsman's runs and
 * balls, and a bowling card with each bowler's overs, runs and wickets. Both read their figures
 * from the MatchCanvas in canvas.game, and both end with the innings total, the overs and, while
 * chasing, the target. The Graphics passed in is kept for every later draw, and runningTotal
 * carries the batsmen's runs into the batting card's EXTRA figure.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreRenderer {
	public GameCanvas canvas;
	public Graphics graphics;

	/**
	 * When game.battingFirst is set, the constructor also draws the bowler selection into the same
	 * Graphics.
	 */
	public ScoreRenderer(GameCanvas gameCanvas, Graphics g) {
		runningTotal = 0;
		canvas = gameCanvas;
		graphics = g;
		if (canvas.game.battingFirst)
			canvas.game.bowlerSelector.drawSelecting(graphics);
	}

	/**
	 * Names sit at even indices of the vector, two entries per player. The loop covers 11 players,
	 * so scores and states need 11 entries and names at least 21. wickets is the wicket count shown
	 * after TOTAL, and overs is the over count used when no part-over is in progress.
	 */
	public final void drawScorecard(Vector names, int scores[],
			byte states[], int wickets, int overs) {
		graphics.drawImage(canvas.game.pitchImage, 0, 0, 0);
		graphics.drawImage(canvas.game.wicketsImage, (canvas.width - canvas.game.wicketsImage.getWidth()) / 2, 95 - canvas.game.wicketsImage.getHeight(), 0);
		// pauseScreenImage is laid over the backdrop every 4 pixels down to the bottom edge.
		for (int k = 0; k <= canvas.height; k += 4)
			graphics.drawImage(canvas.game.pauseScreenImage, 0, k, 0);

		graphics.setColor(255, 180, 0);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		// teamName is listed first when battingFirst is set; otherwise opponentName leads.
		if (canvas.game.battingFirst)
			canvas.textRenderer
					.drawText(graphics, (new StringBuffer())
							.append(canvas.game.teamName).append(" V/S ")
							.append(canvas.game.opponentName).toString(), -5, 8,
							1, 1, 1);
		else
			canvas.textRenderer.drawText(graphics,
					(new StringBuffer()).append(canvas.game.opponentName)
							.append(" V/S ").append(canvas.game.teamName)
							.toString(), -5, 8, 1, 1, 1);
		graphics.setColor(60, 50, 250);
		graphics.drawLine(0, 25, 240, 25);
		// the name list holds two entries per player, so the row advances by two
		for (int line = 0, player = 0; line < 22;) {
			// State 1 draws the name highlighted, and state 2 draws it with no score. A name and
			// its score share a row because 33 + line * 10 equals 33 + player * 20, so player 3
			// sits at y 93.
			if (states[player] == 1) {
				canvas.textRenderer.drawText(graphics, (String) names
						.elementAt(line), 5, 33 + line * 10, 0, 0, 1);
			} else {
				canvas.textRenderer.drawText(graphics, (String) names
						.elementAt(line), 5, 33 + line * 10, 0, 0, 0);
			}
			if (states[player] != 2) {
				canvas.textRenderer.drawText(graphics, "" + scores[player] + " ("
						+ canvas.game.delivery.batsmanBalls[player] + ")", -10,
						33 + player * 20, 2, 0, 0);
			}
			// Every player's score is added, state 2 ones included, and the sum feeds EXTRA below.
			runningTotal += scores[player];
			line += 2;
			player++;
		}

		if (!GameCanvas.firstInnings)
			canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
					"TARGET ").append(canvas.target).toString(), -18,
					canvas.height - 38, 2, 0, 1);
		// EXTRA is the runs credited to no batsman: with runsScored 120 and batsmen summing to 112
		// it shows 8. runningTotal is zeroed only in the constructor, so this figure assumes one
		// drawScorecard call per ScoreRenderer.
		canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
				"EXTRA ").append(canvas.game.runsScored - runningTotal)
				.toString(), 5, canvas.height - 38, 0, 0, 1);
		canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
				"TOTAL ").append(canvas.game.runsScored).append(" / ")
				.append(wickets).toString(), -18, canvas.height - 20, 2, 0, 1);
		// While an over is under way, this shows completed overs and balls, such as 4.3. Otherwise
		// it shows overs.
		if (canvas.game.delivery.ballsInOver != 0)
			canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
					"OVERS ").append(canvas.game.delivery.oversBowled).append(".")
					.append(canvas.game.delivery.ballsInOver).toString(), 5,
					canvas.height - 20, 0, 0, 1);
		else
			canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
					"OVERS ").append(overs).toString(), 5,
					canvas.height - 20, 0, 0, 1);
	}

	/**
	 * Bowler rows come from bowlerSelector: bowlerNames holds two entries per bowler, so j steps
	 * by 2 and j / 2 indexes bowlerOvers, bowlerRuns and bowlerWickets. Rows sit 24 pixels apart
	 * from y 70, so the third bowler (j 4) is at y 118.
	 */
	public final void drawBowlerStats() {
		graphics.drawImage(canvas.game.pitchImage, 0, 0, 0);
		graphics.drawImage(canvas.game.wicketsImage, (canvas.width - canvas.game.wicketsImage.getWidth()) / 2, 95 - canvas.game.wicketsImage.getHeight(), 0);
		for (int i = 0; i <= canvas.height; i += 4)
			graphics.drawImage(canvas.game.pauseScreenImage, 0, i, 0);

		graphics.setColor(255, 180, 0);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		if (canvas.game.battingFirst)
			canvas.textRenderer
					.drawText(graphics, (new StringBuffer())
							.append(canvas.game.teamName).append(" V/S ")
							.append(canvas.game.opponentName).toString(), 0, 8,
							1, 1, 1);
		else
			canvas.textRenderer.drawText(graphics,
					(new StringBuffer()).append(canvas.game.opponentName)
							.append(" V/S ").append(canvas.game.teamName)
							.toString(), 0, 8, 1, 1, 1);
		graphics.setColor(60, 50, 250);
		graphics.drawLine(0, 25, 240, 25);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		graphics.setColor(255, 180, 0);
		canvas.textRenderer.drawText(graphics, "BOWLER", 2, 33, 0, 0, 1);
		canvas.textRenderer.drawText(graphics, "OVERS", -5, 33, 1, 0, 1);
		canvas.textRenderer.drawText(graphics, "RUNS", 45, 33, 1, 0, 1);
		canvas.textRenderer.drawText(graphics, "WKTS", 90, 33, 1, 0, 1);
		graphics.setColor(210, 210, 210);
		for (int j = 0; j < canvas.game.bowlerSelector.bowlerNames.size(); j += 2) {
			canvas.textRenderer.drawText(graphics, (String) canvas.game.bowlerSelector.bowlerNames.elementAt(j), 2, 70 + j * 12, 0, 0, 0);
			// Only the selected bowler gets the part-over suffix. For example, overs 2 with ballsInOver 4
			// shows " 2.4".
			if (canvas.game.delivery.ballsInOver != 0
					&& canvas.game.bowlerSelector.selectedIndex == j / 2)
				canvas.textRenderer.drawText(graphics, (new StringBuffer())
						.append(" ").append(
								canvas.game.bowlerSelector.bowlerOvers[j / 2]).append(
								".").append(canvas.game.delivery.ballsInOver)
						.toString(), -canvas.width / 2 + 10, 70 + j * 12, 2, 0, 0);
			else
				canvas.textRenderer.drawText(graphics, (new StringBuffer())
						.append("").append(
								canvas.game.bowlerSelector.bowlerOvers[j / 2])
						.toString(), -canvas.width / 2 + 3, 70 + j * 12, 2, 0, 0);
			canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
					"").append(canvas.game.bowlerSelector.bowlerRuns[j / 2])
					.toString(), -canvas.width / 2 + 50, 70 + j * 12, 2, 0, 0);
			canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
					"").append(canvas.game.bowlerSelector.bowlerWickets[j / 2])
					.toString(), -canvas.width / 2 + 100, 70 + j * 12, 2, 0, 0);

		}

		graphics.setColor(250, 180, 10);
		// These lines appear only while GameCanvas.firstInnings is false, which setChasing(true) sets.
		if (!GameCanvas.firstInnings) {
			canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
					"TARGET ").append(canvas.target).toString(), 5,
					canvas.height - 38, 0, 0, 1);
			canvas.textRenderer.drawText(graphics,
					(new StringBuffer()).append("TOTAL OVERS ").append(
							canvas.game.totalOvers).toString(), -5,
					canvas.height - 38, 2, 0, 1);
		}
		// The wicket count here comes from game.wicketsLost, while drawScorecard takes its wicket
		// count as a parameter.
		canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
				"TOTAL ").append(canvas.game.runsScored).append(" / ").append(
				canvas.game.wicketsLost).toString(), -20, canvas.height - 20, 2, 0, 1);
		// Between overs the count comes from delivery.oversBowled, not from a parameter as in
		// drawScorecard.
		if (canvas.game.delivery.ballsInOver != 0)
			canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
					"OVERS ").append(canvas.game.delivery.oversBowled).append(".")
					.append(canvas.game.delivery.ballsInOver).toString(), 5,
					canvas.height - 20, 0, 0, 1);
		else
			canvas.textRenderer.drawText(graphics, (new StringBuffer()).append(
					"OVERS ").append(canvas.game.delivery.oversBowled).toString(), 5,
					canvas.height - 20, 0, 0, 1);
	}

	/**
	 * Sum of the batsmen's scores from drawScorecard, subtracted from runsScored to give EXTRA;
	 * only the constructor resets it.
	 */
	public int runningTotal;
}
