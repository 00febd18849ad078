/*
 * Spends experience books on one alien. initBook fills the three book slots and shows the alien's
 * level and experience bar. use either consumes an owned copy of a book or, when none are left,
 * pays the book's diamond price. It then refreshes the bar, plays the level-up view when the alien
 * rose, and saves. init must run first, because it stores the view that the other methods call.
 */
package com.norsatia.gameLogic.ui.mvp;

import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.ExpBook;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.ui.components.WealthGroup;

public class BookPersenter implements Contract.IBookPersenter{
	private Contract.IBookView bookView;
	@Override
	public void init(Contract.IBookView view) {
		this.bookView = view;
		this.bookView.create();
	}

	@Override
	public void initBook(int alienId) {
		// Slots 0 to 2 are shown by fixed index, so the expBooks list is assumed to hold at least
		// three books.
		for(int i = 0; i < 3; i ++ ){
			bookView.onShowBook(i, GameData.getExpBooks().get(i));
		}
		AlienData data = GameData.getAlienData(alienId);
		int exp = data.getExp();
		int nextExp = data.getNextExp();
		bookView.upLevel(  data.getLevel());
		bookView.upExp(exp, nextExp);
	}
	@Override
	public void use(final int alienId, final int index) {
		final AlienData data = GameData.getAlienData(alienId);
		if(data.isMaxLevel()){
			return;
		}
		ExpBook book = GameData.getExpBooks().get(index);
		int num = book.getNumber();
		final int needDiamond = book.getBuyDiamond();
		int addExp = book.getExp();
		int nowDiamond = GameData.getDiamond();
		// Use is refused only when no copies remain and diamonds fall short. For example, num 0,
		// price 50 and 30 diamonds opens the buy view for this slot, while num 0 with 50 diamonds
		// falls through and pays.
		if(num <= 0 && needDiamond > nowDiamond){
			bookView.buyDiamond(index);
			return;
		}
		// Stats are captured before addExp so the level-up view can show gains as now minus last;
		// attack 120 before and 135 after passes 15.
		final int lastLevel = data.getLevel();
		final int lastHp = data.getHp();
		final int lastAttack = data.getAttack();
		final int lastDefence = data.getDefence();
		final int lastFighting = data.getFighting();
		if(num > 0){
			data.addExp(addExp);
			num--;
			book.setNumber(num);
			bookView.onShowBook(index, book);
		}else {
			data.addExp(addExp);
			// A negative amount deducts the book's price through WealthGroup.
			WealthGroup.getWealthGroup().addDiamondNum(-needDiamond);
		}
		// The level-up view and level label are refreshed only when isUp holds after the
		// experience was added.
		boolean isUp = data.isUp();
		int level = data.getLevel();
		int exp = data.getExp();
		int nextE = data.getNextExp();
		bookView.upExp(exp, nextE);
		if(isUp){
			int nowHp = data.getHp();
			int nowAttack = data.getAttack();
			int nowDefence = data.getDefence();
			int nowFighting = data.getFighting();
			bookView.up(lastLevel, level, nowHp - lastHp, nowAttack - lastAttack, nowDefence - lastDefence, lastFighting, nowFighting);	
			bookView.upLevel(level);
		}
		GameData.writeWealth();
		GameData.writeData();
	}

	@Override
	public void remove() {
		
	}

}
