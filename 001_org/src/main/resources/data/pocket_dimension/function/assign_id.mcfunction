# Gives the player running this a pocket id once: the next value of a shared counter.
scoreboard objectives add pocket_id dummy
scoreboard objectives add pocket_next dummy
execute unless score @s pocket_id matches 1.. run scoreboard players add #counter pocket_next 1
execute unless score @s pocket_id matches 1.. run scoreboard players operation @s pocket_id = #counter pocket_next
