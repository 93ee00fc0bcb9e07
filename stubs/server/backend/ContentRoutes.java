/*
 * Part of the stand-in for the app's own server (see Backend): the health articles (user/cms by
 * tab: 1 news, 2 videos, 3 the article categories), their comments and likes, and the community
 * feed with its likes and comments.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ContentRoutes {

    static void install(final Backend backend) {
        backend.route("api/v1/user/cms", r -> {
            String tab = r.need("tab");
            List<JsonObject> rows = new ArrayList<>();
            if ("3".equals(tab)) {
                for (JsonObject category : backend.state().records("cms_category")) {
                    JsonObject row = category.deepCopy();
                    List<JsonObject> articles = articles(backend, "category_id", category.get("id").getAsString());
                    int comments = 0, likes = 0, visitors = 0;
                    for (JsonObject article : articles) {
                        JsonObject counted = row(backend, article);
                        comments += counted.get("total_comment").getAsInt();
                        likes += counted.get("total_like").getAsInt();
                        visitors += counted.get("visitor").getAsInt();
                    }
                    row.addProperty("total_comment", comments);
                    row.addProperty("total_like", likes);
                    row.addProperty("visitor", visitors);
                    rows.add(row);
                }
            } else {
                for (JsonObject article : articles(backend, "tab", tab)) {
                    rows.add(row(backend, article));
                }
            }
            return RecordRoutes.page(r, rows);
        });
        backend.route("api/v1/user/cmslis", r -> {
            JsonObject category = backend.state().byId("cms_category", r.need("category_id"));
            if (category == null) {
                throw new Backend.Failure("没有这个分类");
            }
            JsonObject data = RecordRoutes.page(r, rows(backend, articles(backend, "category_id", category.get("id").getAsString())));
            data.add("picture", category.get("pictures"));
            return data;
        });
        backend.route("api/v1/user/cmscon", r -> {
            JsonObject article = article(backend, r);
            JsonObject data = new JsonObject();
            data.add("name", article.get("name"));
            data.add("edittime", article.get("edittime"));
            data.add("content", article.get("content"));
            data.addProperty("total_like", article.getAsJsonArray("likes").size());
            return data;
        });
        backend.route("api/v1/user/cmscon_visitor", r -> {
            JsonObject article = article(backend, r);
            article.addProperty("visitor", article.get("visitor").getAsInt() + 1);
            return null;
        });
        backend.route("api/v1/user/cmscon_comment", r -> {
            String id = article(backend, r).get("id").getAsString();
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : backend.state().records("cms_comment")) {
                if (comment.get("content_id").getAsString().equals(id)) {
                    comments.add(comment);
                }
            }
            return RecordRoutes.page(r, comments);
        });
        backend.route("api/v1/userauth/cms_like", r -> {
            toggle(article(backend, r).getAsJsonArray("likes"), r.user().id);
            return null;
        });
        backend.route("api/v1/userauth/cms_commentadd", r -> {
            JsonObject comment = comment(r);
            comment.add("content_id", article(backend, r).get("id"));
            backend.state().add("cms_comment", comment);
            return null;
        });

        backend.route("api/v1/user/bbs_info", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : backend.state().records("bbs")) {
                JsonObject row = post.deepCopy();
                row.addProperty("total_like", post.getAsJsonArray("likes").size());
                row.add("bbs_comment", post.get("comments"));
                rows.add(0, row);
            }
            return RecordRoutes.page(r, rows);
        });
        backend.route("api/v1/userauth/bbs_like", r -> {
            toggle(post(backend, r).getAsJsonArray("likes"), r.user().id);
            return null;
        });
        backend.route("api/v1/userauth/bbs_commentadd", r -> {
            JsonArray comments = post(backend, r).getAsJsonArray("comments");
            JsonObject comment = comment(r);
            comment.addProperty("id", comments.size() + 1);
            comments.add(comment);
            return null;
        });
        backend.route("api/v1/userauth/bbs_infoadd", r -> {
            JsonObject post = new JsonObject();
            post.addProperty("user_id", r.user().id);
            post.addProperty("nickname", r.user().nickname);
            post.addProperty("picture", r.user().picture);
            post.addProperty("content", r.need("content"));
            post.addProperty("album", r.param("album", ""));
            post.addProperty("addtime", ClinicRoutes.now());
            post.add("likes", new JsonArray());
            post.add("comments", new JsonArray());
            backend.state().add("bbs", post);
            return null;
        });
        backend.route("api/v1/userauth/bbs_infome", r -> RecordRoutes.page(r,
                RecordRoutes.newestFirst(RecordRoutes.mine(backend, r, "bbs", null))));
        backend.route("api/v1/userauth/bbs_info_del", r -> {
            backend.state().records("bbs").remove(RecordRoutes.own(backend, r, "bbs", r.need("bbs_info_id")));
            return null;
        });
    }

    private static List<JsonObject> articles(Backend backend, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : backend.state().records("cms")) {
            if (article.get(field).getAsString().equals(value)) {
                list.add(article);
            }
        }
        return list;
    }

    /** An article as a list row: with its counts of comments and likes. */
    private static JsonObject row(Backend backend, JsonObject article) {
        JsonObject row = article.deepCopy();
        row.remove("content");
        row.remove("likes");
        int comments = 0;
        for (JsonObject comment : backend.state().records("cms_comment")) {
            comments += comment.get("content_id").equals(article.get("id")) ? 1 : 0;
        }
        row.addProperty("total_comment", comments);
        row.addProperty("total_like", article.getAsJsonArray("likes").size());
        return row;
    }

    private static List<JsonObject> rows(Backend backend, List<JsonObject> articles) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : articles) {
            rows.add(row(backend, article));
        }
        return rows;
    }

    private static JsonObject article(Backend backend, Backend.Request r) {
        JsonObject article = backend.state().byId("cms", r.need("content_id"));
        if (article == null) {
            throw new Backend.Failure("没有这篇文章");
        }
        return article;
    }

    private static JsonObject post(Backend backend, Backend.Request r) {
        JsonObject post = backend.state().byId("bbs", r.need("bbs_info_id"));
        if (post == null) {
            throw new Backend.Failure("没有这条圈子");
        }
        return post;
    }

    /** The user's comment of the request's content. */
    private static JsonObject comment(Backend.Request r) {
        JsonObject comment = new JsonObject();
        comment.addProperty("user_id", r.user().id);
        comment.addProperty("nickname", r.user().nickname);
        comment.addProperty("content", r.need("content"));
        return comment;
    }

    /** Adds the user to the likes, or takes the like back when it is there. */
    private static void toggle(JsonArray likes, int user) {
        JsonPrimitive id = new JsonPrimitive(user);
        for (JsonElement like : likes) {
            if (like.getAsInt() == user) {
                likes.remove(like);
                return;
            }
        }
        likes.add(id);
    }
}
