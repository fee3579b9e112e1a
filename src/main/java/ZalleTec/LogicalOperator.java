/*
 * Connectors that a rule applies between an antecedent and the next one.
 */
package ZalleTec;

public enum LogicalOperator
{
    NONE,
    AND,
    OR,
    NAND,
    NOR,
    NOT,
    THEN
}
