package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * The replies to a consultation or complaint: {items[]}.
 */
public class ConsultAnswersBean {
    private List<Answer> items;

    public List<Answer> getItems() {
        return items;
    }

    public void setItems(List<Answer> items) {
        this.items = items;
    }

    /**
     * One entry of a consultation's thread: the question itself (type "consults" or "complain",
     * with its title) or a reply (type "answer").
     */
    public static class Answer {
        private String type;
        private String title;
        private String answerName;
        private String content;
        private double createTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswerName() {
            return answerName;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public double getCreateTime() {
            return createTime;
        }

        public void setCreateTime(double createTime) {
            this.createTime = createTime;
        }
    }
}
