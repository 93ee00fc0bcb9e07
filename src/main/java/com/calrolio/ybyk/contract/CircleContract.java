/*
 * Pairs a presenter and a view for circle entries. The presenter takes page loads, likes and
 * deletions of circles or comments. The view is given update2… callbacks for each of these
 * results, plus loadFalse, a call for showing or hiding the comment edit box, and the BaseView
 * loading and error calls.
 */
package com.calrolio.ybyk.contract;

import com.calrolio.ybyk.entity.CircleModel;
import com.calrolio.ybyk.entity.CommentConfig;

import java.util.List;

public interface CircleContract {

    interface Presenter extends BasePresenter {
        /**
         * Loads page page of the circle entries; loadType tells the view how to apply them.
         */
        void loadData(final int loadType, int page);

        void addFavort(final String id);

        void deleteFavort(final String circleId);

        void deleteCircle(final String circleId);

        /**
         * circlePosition locates the entry in the list, and commentId picks the comment within it,
         * matching the parameters of update2DeleteComment.
         */
        void deleteComment(final int circlePosition, final String commentId);

    }

    interface View extends BaseView {

        void loadFalse(String falseStr);

        void update2AddFavorite(String circleId);

        void update2DeleteFavort(String circleId);

        /**
         * addItem is the new comment to attach to the entry at circlePosition.
         */
        void update2AddComment(int circlePosition, CircleModel.DataBean.ListBean.BbsCommentBean addItem);

        void update2DeleteCircle(String circleId);

        void update2DeleteComment(int circlePosition, String commentId);

		void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void update2loadData(int loadType, List<CircleModel.DataBean.ListBean> datas);
    }
}
