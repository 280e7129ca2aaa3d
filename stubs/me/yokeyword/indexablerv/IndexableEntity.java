// Stand-in for IndexableRecyclerView 1.3 (me.yokeyword:indexablerecyclerview, not served):
// IndexableEntity, an item that is sorted and indexed by the pinyin of one of its fields.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
