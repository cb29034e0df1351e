/*
 * Shows a vertical list of 100 inflated submission cards with no data bound to them. Tapping a
 * card starts BlankTransparentActivity with a scene transition built from that card's container
 * view. Each constructor installs the adapter and the layout manager.
 */
package com.ixlenia.ready.test;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.BlankTransparentActivity;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.AnimUtils;
import com.ixlenia.utils.ApiLevelSafeUtils;

public class TestRecyclerView extends RecyclerView
{
	public TestRecyclerView(Context context)
	{
		super(context);
		setupAdapter();
	}

	public TestRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupAdapter();
	}

	public TestRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setupAdapter();
	}

	private void setupAdapter()
	{
		setAdapter(new Adapter<TestViewHolder>()
		{
			@Override
			public int getItemCount()
			{
				// The count is fixed and there is no backing data, so every row shows the layout's
				// default content.
				return 100;
			}
			@Override
			public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
			{
				final TestViewHolder holder = createHolder(parent, viewType);

				// The listener is attached once per holder when it is created, not on each bind,
				// and it captures the holder so the exit transition animates that card's
				// container.
				holder.itemView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The hosting activity is resolved from the view's context, and its exit
						// transition is set before startActivity so the scene transition can use
						// it.
						Activity activity = AndroidUtils.getActivity(getContext());
						ApiLevelSafeUtils.setExitTransition(activity, AnimUtils.createExitTransition(holder.container));
						activity.startActivity(BlankTransparentActivity.newIntent(getContext()),ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
					}
				});

				return holder;
			}

			public TestViewHolder createHolder(ViewGroup parent, int viewType)
			{
				View itemView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.layout_submission_style_card, parent, false);

				TestViewHolder holder = new TestViewHolder(itemView);

				return holder;
			}

			@Override
			public void onBindViewHolder(TestViewHolder holder, int position)
			{
				bindHolder(holder, position);
			}

			// Binds nothing, so recycled holders keep whatever the layout inflated.
			public void bindHolder(TestViewHolder holder, int position)
			{
			}

			@Override
			public void onViewRecycled(TestViewHolder holder)
			{
				recycleHolder(holder);
			}

			public void recycleHolder(TestViewHolder holder)
			{
				super.onViewRecycled(holder);
			}
		});

		setLayoutManager(new LinearLayoutManager(getContext()));
	}

	public static class TestViewHolder extends RecyclerView.ViewHolder
	{
		public View container;

		public TestViewHolder(View itemView)
		{
			super(itemView);

			// Looked up once here and reused by the click listener's exit transition.
			container = itemView.findViewById(R.id.layout_container);
		}
	}
}
