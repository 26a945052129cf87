/*
 * Shows a list of card ids as a grid of face images and reports the tapped one to mainProgram.
 * CardAdapter hands out one ImageView per id, reusing convertView, and takes its bitmap from
 * getFace. getFace draws a face on first use and keeps it in faces for later scrolls. Each face
 * follows PokerCard's static gUser* choices as they stand when that face is first drawn.
 */
package studio.norvavel.iPokerSolitaire.free.desire;

import java.util.List;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import studio.norvavel.iPokerSolitaire.free.mainProgram;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;

/**
 * The "desire card" picker: a grid of the given cards face up, in the player's current card look.
 * Tapping a card asks the host to move it (ChooseDesireCardProcess) and then to close the dialog
 * holding this grid (CloseDesireCardDialog).
 */
public class DesireCardView extends GridView {
	private final mainProgram host;
	/**
	 * Read by position for both the adapter and the click, so it must keep the size it had when
	 * faces was allocated.
	 */
	private final List<Integer> cards;
	/**
	 * One slot per card, null until getFace(i) draws it and kept after that.
	 */
	private final Bitmap[] faces;
	private final int cardHeight;

	/**
	 * @param host  the game
	 * @param cards card ids (suit = id / 13, rank = id % 13), in the order shown
	 * @param pxH   scale of the screen height against 1280 pixels
	 */
	public DesireCardView(mainProgram host, List<Integer> cards, float pxH) {
		super(host);
		this.host = host;
		this.cards = cards;
		faces = new Bitmap[cards.size()];
		// Sizes scale from 90x120 with an 8-pixel gap at pxH 1. For example, pxH 0.5 gives 45x60
		// cards and a 4-pixel gap, each truncated to whole pixels.
		int cardWidth = (int) (90 * pxH);
		cardHeight = (int) (120 * pxH);
		int gap = (int) (8 * pxH);

		// AUTO_FIT fits as many columns of cardWidth as the width allows, and STRETCH_COLUMN_WIDTH
		// shares the remaining width among them. FIT_CENTER keeps each face's proportions inside
		// the wider cell.
		setNumColumns(AUTO_FIT);
		setColumnWidth(cardWidth);
		setStretchMode(STRETCH_COLUMN_WIDTH);
		setHorizontalSpacing(gap);
		setVerticalSpacing(gap);
		setPadding(gap, gap, gap, gap);
		setAdapter(new CardAdapter());
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The card is passed on before the dialog is closed. position indexes cards
				// directly because the adapter lists them in the same order.
				DesireCardView.this.host.ChooseDesireCardProcess(DesireCardView.this.cards.get(position));
				DesireCardView.this.host.CloseDesireCardDialog();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A dialog may measure its content with no height limit, which makes a GridView show one
		// row only; measuring "at most as tall as needed" shows all rows.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits; the top two bits hold the
			// mode.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** The face of card i, made once, in the same look the table uses for face-up cards. */
	private Bitmap getFace(int i) {
		if (faces[i] == null) {
			int id = cards.get(i);
			// Custom types (24 and up) are drawn over the player's picture by PokerCard itself.
			faces[i] = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle,
					PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, id / 13, id % 13, getContext());
		}
		return faces[i];
	}

	private class CardAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return cards.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Any recycled view is one of the ImageViews made below, the only kind this adapter
			// creates.
			ImageView iv = (ImageView) convertView;
			if (iv == null) {
				iv = new ImageView(getContext());
				iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight));
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			iv.setImageBitmap(getFace(position));
			return iv;
		}
	}
}
