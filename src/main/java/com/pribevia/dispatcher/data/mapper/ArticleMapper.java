/*
 * Converts an API article into an Article model by copying its id, status, view count and content.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.Converter;
import com.pribevia.dispatcher.data.api2.ArticleInfo;
import com.pribevia.dispatcher.data.model.Article;

public class ArticleMapper extends Converter<ArticleInfo, Article> {

    @Override
    public Article convert(ArticleInfo from) {
        // A null input yields null, not an empty Article.
        Article article = null;
        if (from != null) {
            article = new Article();
            article.setId(from.article_id);
            article.setStatus(from.status);
            article.setViewCount(from.view_count);
            article.setContent(from.content);
        }
        return article;
    }
}
